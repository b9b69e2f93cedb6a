// Stand-in backend: the app's endpoints, worked out from its *Http callers, over in-memory state seeded from seed.json.
package stubserver;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.imageio.ImageIO;

final class Api {
	static final String BASE = "/duangongV1_8/";
	static final String FILES_URL = "http://svc.example:7080/familyFiles/";

	/** A JSON object with ordered keys and a chaining put. */
	static final class M extends LinkedHashMap<String, Object> {
		M p(String k, Object v) {
			put(k, v);
			return this;
		}
	}

	static final class Reply {
		final int status;
		final String type;
		final byte[] body;

		Reply(int status, String type, byte[] body) {
			this.status = status;
			this.type = type;
			this.body = body;
		}

		static Reply json(Object o) {
			return new Reply(200, "application/json;charset=UTF-8", Json.write(o).getBytes(StandardCharsets.UTF_8));
		}

		static Reply text(String type, String s) {
			return new Reply(200, type + ";charset=UTF-8", s.getBytes(StandardCharsets.UTF_8));
		}
	}

	/** One request: its params, the logged-in user's guid from the loginGuid header and the device's from the phoneId header. */
	static final class Req {
		final Map<String, String> p;
		final String login;
		final String device;

		Req(Map<String, String> p, String login, String device) {
			this.p = p;
			this.login = login;
			this.device = device;
		}

		String s(String k) {
			String v = p.get(k);
			return v == null ? "" : v.trim();
		}

		int i(String k, int def) {
			try {
				return (int) Double.parseDouble(s(k));
			} catch (NumberFormatException e) {
				return def;
			}
		}

		String user() {
			return s("userGuid").isEmpty() ? login : s("userGuid");
		}
	}

	private final File dir;
	private final File uploads;
	private final Random random = new Random();
	private final Map<String, Function<Req, Object>> routes = new HashMap<>();

	final Map<String, String> codes = new LinkedHashMap<>();
	final Map<String, M> users = new LinkedHashMap<>();
	/** Each user's last login: user guid to the phoneId of the device it came from. */
	final Map<String, String> logins = new HashMap<>();
	final Map<String, M> reqs = new LinkedHashMap<>();
	final List<M> works = new ArrayList<>();
	final List<M> products = new ArrayList<>();
	final List<M> itemPrices = new ArrayList<>();
	final List<M> adverts = new ArrayList<>();
	final List<M> tips = new ArrayList<>();
	final List<M> banks = new ArrayList<>();
	final List<M> shops = new ArrayList<>();
	final List<M> coupons = new ArrayList<>();
	final List<M> userCoupons = new ArrayList<>();
	final List<M> rechargeWays = new ArrayList<>();
	final Map<String, M> bankCards = new LinkedHashMap<>();
	final List<M> withdrawals = new ArrayList<>();
	final List<M> accountBook = new ArrayList<>();
	final List<M> payOrders = new ArrayList<>();
	final Set<String> follows = new LinkedHashSet<>();
	/** When each follow was made: the contact lists answer only the follows made after the time the app sends. */
	final Map<String, String> followedAt = new HashMap<>();
	final Map<String, List<M>> inbox = new LinkedHashMap<>();
	final Set<String> chatAccounts = new LinkedHashSet<>();
	final List<M> feedback = new ArrayList<>();
	final List<M> phoneCalls = new ArrayList<>();
	final List<M> crashLogs = new ArrayList<>();
	M version = new M();
	private int reqNumber = 1000;

	Api(File dir, File uploads) {
		this.dir = dir;
		this.uploads = uploads;
		uploads.mkdirs();
		seed();
		routes();
	}

	// ---------- helpers ----------

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String guid() {
		return UUID.randomUUID().toString().replace("-", "").toUpperCase();
	}

	static M env(int code, String msg) {
		return new M().p("code", code).p("msg", msg);
	}

	static M ok() {
		return env(200, "执行成功");
	}

	static M rows(List<?> rows) {
		if (rows.isEmpty())
			return env(203, "没有数据").p("rows", new ArrayList<>()).p("total", 0);
		return ok().p("rows", rows).p("total", rows.size());
	}

	/** One page of rows (pageSize/currentPage, 1-based), total = all rows; 203 when the page is empty. */
	static M page(List<?> all, Req r) {
		int size = r.i("pageSize", 0);
		int pageNo = Math.max(1, r.i("currentPage", 1));
		List<?> rows = all;
		if (size > 0) {
			int from = Math.min(all.size(), (pageNo - 1) * size);
			rows = all.subList(from, Math.min(all.size(), from + size));
		}
		M m = rows(new ArrayList<>(rows));
		m.put("total", all.size());
		return m;
	}

	static String md5(String s) {
		try {
			byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
			StringBuilder b = new StringBuilder();
			for (byte x : d)
				b.append(String.format("%02X", x));
			return b.toString();
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	static int num(Object o) {
		if (o instanceof Number)
			return ((Number) o).intValue();
		try {
			return (int) Double.parseDouble(String.valueOf(o));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	static String str(Object o) {
		return o == null ? "" : o.toString();
	}

	@SuppressWarnings("unchecked")
	static M m(Object o) {
		M r = new M();
		if (o instanceof Map)
			for (Map.Entry<String, Object> e : ((Map<String, Object>) o).entrySet())
				r.put(e.getKey(), copy(e.getValue()));
		return r;
	}

	@SuppressWarnings("unchecked")
	static Object copy(Object v) {
		if (v instanceof Map)
			return m(v);
		if (v instanceof List) {
			List<Object> l = new ArrayList<>();
			for (Object x : (List<Object>) v)
				l.add(copy(x));
			return l;
		}
		return v;
	}

	@SuppressWarnings("unchecked")
	static List<M> list(Object o) {
		List<M> l = new ArrayList<>();
		if (o instanceof List)
			for (Object x : (List<Object>) o)
				l.add(m(x));
		return l;
	}

	static M pick(M src, String... keys) {
		M r = new M();
		for (String k : keys)
			r.put(k, src.getOrDefault(k, ""));
		return r;
	}

	M user(String guid) {
		return guid == null ? null : users.get(guid);
	}

	M userByName(String name) {
		for (M u : users.values())
			if (name.equals(u.get("userName")) || name.equals(u.get("userPhone")))
				return u;
		return null;
	}

	String workName(String workGuid) {
		for (M w : works) {
			if (workGuid.equals(w.get("workGuid")))
				return str(w.get("workName"));
			for (M c : list(w.get("ChildrenWrok")))
				if (workGuid.equals(c.get("workGuid")))
					return str(c.get("workName"));
		}
		return "";
	}

	String workPhoto(String workGuid) {
		for (M w : works) {
			if (workGuid.equals(w.get("workGuid")))
				return str(w.get("workPhoto"));
			for (M c : list(w.get("ChildrenWrok")))
				if (workGuid.equals(c.get("workGuid")))
					return str(c.getOrDefault("workPhoto", w.get("workPhoto")));
		}
		return "";
	}

	@SuppressWarnings("unchecked")
	List<M> posts(M u) {
		Object o = u.get("userPost");
		if (!(o instanceof List)) {
			o = new ArrayList<M>();
			u.put("userPost", o);
		}
		return (List<M>) o;
	}

	M post(M u, String workGuid) {
		for (M p : posts(u))
			if (workGuid.equals(p.get("workGuid")))
				return p;
		return null;
	}

	String sendCode(String phone) {
		String code = String.format("%06d", random.nextInt(1000000));
		codes.put(phone, code);
		System.out.println("[stubserver] SMS to " + phone + ": 验证码 " + code);
		return code;
	}

	boolean codeOk(String phone, String code) {
		return !code.isEmpty() && code.equals(codes.get(phone));
	}

	void notify(String toGuid, String fromGuid, String text) {
		if (toGuid == null || toGuid.isEmpty())
			return;
		M from = user(fromGuid);
		inbox.computeIfAbsent(toGuid, k -> new ArrayList<>()).add(new M().p("sendUserGuid", fromGuid)
				.p("userType", from == null ? 3 : num(from.get("userType")))
				.p("userRealName", from == null ? "系统消息" : str(from.get("userRealName")))
				.p("userPhoto", from == null ? "" : str(from.get("userPhoto")))
				.p("messageGuid", guid()).p("messageType", 0).p("messageContent", text).p("voiceMessage", "")
				.p("messageTime", now()));
	}

	void ensureChatAccount(M u) {
		String name = str(u.get("userName"));
		String pw = str(u.get("userpassword"));
		// once per name and password: a changed password registers again, which sets the new one
		if (!chatAccounts.add(name + " " + pw) || pw.length() < 3)
			return;
		String xmppUser = name + "_family";
		String xmppPw = pw.substring(0, 3) + pw.substring(pw.length() - 3);
		try {
			// the chat server's own account command (stubs/prosody/register.sh), beside this server's folder
			new ProcessBuilder("bash", new File(dir, "../prosody/register.sh").getPath(), xmppUser, xmppPw,
					System.getProperty("prosody.dir", "target/prosody"))
					.inheritIO().start().waitFor();
		} catch (Exception e) {
			System.out.println("[stubserver] chat account " + xmppUser + " not created: " + e);
		}
	}

	String saveUpload(String field, String filename, byte[] content) {
		String ext = filename.lastIndexOf('.') >= 0 ? filename.substring(filename.lastIndexOf('.')) : "";
		if (ext.length() > 6 || ext.contains("/"))
			ext = "";
		String name = guid() + ext;
		// a picture in the form the app reads: in userPhoto, its name after "Small"
		boolean picture = ext.matches("(?i)\\.(png|jpe?g|gif)");
		File d = new File(uploads, picture ? "userPhoto" : field);
		d.mkdirs();
		try {
			Files.write(new File(d, name).toPath(), content);
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
		return FILES_URL + "file/" + (picture ? "userPhoto/Small" : field + "/") + name;
	}

	// ---------- seed ----------

	private void seed() {
		M s;
		try {
			seedText = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
			s = m(Json.parse(seedText));
			seedText = seedText.replace("/Small", "/"); // file() looks a picture up by its full-size path
		} catch (IOException e) {
			throw new IllegalStateException("stubserver: no seed.json in " + dir.getAbsolutePath(), e);
		}
		for (M u : list(s.get("users")))
			users.put(str(u.get("userGuid")), u);
		works.addAll(list(s.get("works")));
		products.addAll(list(s.get("products")));
		itemPrices.addAll(list(s.get("itemPrices")));
		adverts.addAll(list(s.get("adverts")));
		tips.addAll(list(s.get("lifeTips")));
		banks.addAll(list(s.get("banks")));
		shops.addAll(list(s.get("surroundings")));
		coupons.addAll(list(s.get("coupons")));
		userCoupons.addAll(list(s.get("userCoupons")));
		rechargeWays.addAll(list(s.get("rechargeWays")));
		for (M c : list(s.get("bankCards")))
			bankCards.put(str(c.get("userGuid")), c);
		for (M f : list(s.get("follows"))) {
			follows.add(f.get("userGuid") + ">" + f.get("userLinkGuid"));
			followedAt.put(f.get("userGuid") + ">" + f.get("userLinkGuid"), now());
		}
		version = m(s.get("version"));
		for (M r : list(s.get("requirements")))
			reqs.put(str(r.get("requirementGuid")), r);
		for (String g : users.keySet())
			averages(g);
	}

	// ---------- routing ----------

	Reply handle(String path, Map<String, String> p, String login, String device) {
		Req r = new Req(p, login, device);
		if (path.endsWith("/uploadCrashLog.action"))
			return Reply.json(crashLog(r));
		if (path.startsWith(BASE) && path.endsWith(".action")) {
			Function<Req, Object> h = routes.get(path.substring(BASE.length()));
			if (h == null)
				return new Reply(404, "text/plain", ("no action " + path).getBytes(StandardCharsets.UTF_8));
			// the user logged in on another device since: this one is logged out
			if (!device.isEmpty() && !device.equals(logins.getOrDefault(login, device)) && !path.endsWith("/login/Login.action"))
				return Reply.json(env(205, "您的账号已在其他设备登录，请重新登录。"));
			Object o = h.apply(r);
			return o instanceof Reply ? (Reply) o : Reply.json(o);
		}
		if (path.startsWith(BASE + "page/"))
			return page(path.substring(BASE.length() + 5));
		if (path.startsWith("/data/sk/") || path.startsWith("/atad/"))
			return weather(path);
		if (path.equals("/version.xml"))
			return versionXml();
		if (path.equals("/family.apk"))
			return apk();
		if (path.equals("/log.html"))
			return Reply.text("text/html", "<html><body><h3>" + version.getOrDefault("versionName", "")
					+ "</h3><p>" + version.getOrDefault("summary", "") + "</p></body></html>");
		return file(path);
	}

	private void routes() {
		// accounts, codes, login
		routes.put("login/Login.action", this::login);
		routes.put("login/Loginout.action", r -> logins.remove(r.login) != null ? ok() : env(205, "请重新登录"));
		routes.put("user/newRegister.action", this::register);
		routes.put("user/Register.action", this::register);
		routes.put("user/CheckPhoneExitisSendCode.action", r -> ok().p("verifyCode", sendCode(r.s("userPhone"))));
		routes.put("user/CheckPhoneExitsRegSendCode.action", r -> userByName(r.s("userPhone")) != null
				? env(1003, "该手机号已注册") : ok().p("verifyCode", sendCode(r.s("userPhone"))));
		routes.put("send/SendCode.action", r -> ok().p("verifyCode", sendCode(r.s("userPhone"))));
		routes.put("send/SendVoiceCode.action", r -> ok().p("verifyCode", sendCode(r.s("userPhone"))));
		routes.put("send/SendCodeForBalancePay.action", r -> ok().p("verifyCode", sendCode(r.s("userPhone"))));
		routes.put("send/Check.action", r -> codeOk(r.s("userPhone"), r.s("verifyCode")) ? ok() : env(1005, "验证码错误"));
		routes.put("send/SendMessage.action", r -> ok().p("verifyCode", sendCode(r.s("userPhone"))));
		routes.put("user/UpdateUserPassword.action", this::resetPassword);
		routes.put("user/UpdateUser.action", this::updateUser);
		routes.put("user/UpdateUserPhoto.action", this::updateUser);
		routes.put("user/UpdateUserGps.action", this::updateGps);
		// details, posts, companies
		routes.put("user/SearchUserDetailByGuid.action", this::userDetail);
		routes.put("user/UpdateUserDetail.action", this::updateUserDetail);
		routes.put("post/SearchUserPost.action", r -> userPosts(r));
		routes.put("post/AddUserPost.action", r -> savePost(r, true));
		routes.put("post/UpdateUserPost.action", r -> savePost(r, false));
		routes.put("post/DeleteUserPost.action", this::deletePost);
		routes.put("user/SearchCheckStateAndMoney.action", this::stateMoney);
		routes.put("user/submitCheck.action", this::submitCheck);
		routes.put("user/submitCheckSave.action", this::submitCheck);
		routes.put("user/UpdateAgency.action", this::updateAgency);
		routes.put("user/SearchAgencyDetail.action", this::agencyDetail);
		routes.put("user/SearchAgencyEmployeeList.action", this::employeeList);
		routes.put("user/AddContractEmployee.action", r -> saveEmployee(r, true));
		routes.put("user/AddEmp.action", r -> saveEmployee(r, true));
		routes.put("user/UpdateContractEmployee.action", r -> saveEmployee(r, false));
		routes.put("user/DeleteContractEmployee.action", this::deleteEmployee);
		routes.put("user/SearchUserByUserGuidAndMyGuid.action", this::userByGuid);
		routes.put("user/SearchMyInvitationList.action", this::invitations);
		// works, products, search
		routes.put("work/queryWorkTree.action", r -> rows(works));
		routes.put("work/SearchUserWrokTree.action", this::userWorkTree);
		routes.put("product/QueryProductList.action", this::productList);
		routes.put("product/QueryProductDetail.action", this::productDetail);
		routes.put("product/QueryPropInfo.action", this::propInfo);
		routes.put("itemPrice/queryItemPriceByCity.action", r -> rows(byCity(itemPrices, r.s("city"))));
		routes.put("post/SearchPostListByTerm.action", this::searchByTerm);
		routes.put("post/SearchPostListByWork.action", this::searchByWork);
		routes.put("post/SearchPostByWork.action", this::searchByWork);
		routes.put("post/SearchPostListByWorkGuid.action", this::companyStaff);
		routes.put("post/SearchPostByWorkOnGPS.action", this::nearby);
		routes.put("surroundings/query.action", this::shops);
		routes.put("surroundings/queryDetail.action", this::shopDetail);
		routes.put("activitie/SearchActivitieList.action", r -> rows(byCity(adverts, r.s("city"))));
		// requirements
		routes.put("requirement/AddRequirement.action", this::publish);
		routes.put("requirement/SearchMyPublishRequirement.action", this::myPublished);
		routes.put("requirement/SearchMyCandidateRequirement.action", this::oneRequirement);
		routes.put("requirement/QueryNoticeMessage.action", this::notice);
		routes.put("candidate/SearchCandidate.action", this::candidates);
		routes.put("candidate/SearchCandidateNumber.action", this::candidateNumber);
		routes.put("candidate/AddCandidate.action", this::apply);
		routes.put("candidate/DeleteCandidate.action", this::withdraw);
		routes.put("requirement/UpdateRequirementOrderByTrue.action", this::choose);
		routes.put("requirement/UpdateOrderRequirementTrue.action", this::acceptOrRefuse);
		routes.put("requirement/ConfirmDirectly.action", this::confirmDirectly);
		routes.put("requirement/DispatchEmployee.action", this::dispatch);
		routes.put("requirement/CloseRequirement.action", this::close);
		routes.put("evaluate/EvaluateForEmployee.action", this::evaluateEmployee);
		routes.put("evaluate/EvaluateForMaster.action", this::evaluateMaster);
		routes.put("evaluate/SearchSDBaoJieEvaluate.action", this::workEvaluations);
		routes.put("evaluate/SearchUserHistoryEvaluate.action", this::userEvaluations);
		routes.put("requirement/HeartBeatRequirement.action", this::reqHeartbeat);
		routes.put("requirement/SearchRelevantRequirement.action", r -> msgList(r, "tab"));
		routes.put("requirement/SearchRelevantCloseRequirement.action", r -> msgList(r, "closed"));
		routes.put("requirement/SearchMyAllKindsOfRequirement.action", r -> msgList(r, "type"));
		routes.put("requirement/SearchRelevantAllRequirement.action", r -> msgList(r, "all"));
		// payments, wallet, coupons
		routes.put("requirement/BalancePayMoney.action", this::balancePay);
		routes.put("requirement/CouponPayMoney.action", r -> pay(r, "coupon", 2));
		routes.put("requirement/OfflinePayMoney.action", r -> pay(r, "offline", 3));
		routes.put("requirement/queryRequirementInfoAfterPay.action", this::afterPay);
		routes.put("upmp/UnionRechargeMoney.action", r -> ok().p("tn", payOrder(r, "union", true)));
		routes.put("upmp/UnionPayMoney.action", r -> ok().p("tn", payOrder(r, "union", false)));
		routes.put("alipay/GetAliPayParams.action", r -> aliParams(r, false));
		routes.put("alipay/GetAliRechargeParams.action", r -> aliParams(r, true));
		routes.put("wxpay/GetPrepayInfo.action", r -> wxPrepay(r, false));
		routes.put("wxpay/GetRechargePrepayInfo.action", r -> wxPrepay(r, true));
		routes.put("recharge/QueryRechargeWay.action", r -> rows(byCity(rechargeWays, r.s("city"))));
		routes.put("recharge/QueryUserRechargeList.action", this::accountBook);
		routes.put("user/QueryUserAccountBook.action", this::accountBook);
		routes.put("requirement/QueryUserDealRecord.action", this::dealRecords);
		routes.put("withdraw/QueryMyDefaultBankCardAndMoney.action", this::bankCardMoney);
		routes.put("withdraw/Insert.action", this::withdrawInsert);
		routes.put("withdraw/Search.action", this::withdrawList);
		routes.put("bank/QueryBankList.action", r -> rows(banks));
		routes.put("bankCard/BindingBankCard.action", this::bindCard);
		routes.put("coupon/SearchCouponDetail.action", this::couponDetail);
		routes.put("coupon/SearchUserCouponListByCode.action", r -> page(couponRows(r.user(), -1), r));
		routes.put("coupon/SearchUserCouponList.action", r -> page(couponRows(r.user(), r.i("ucState", 0) - 1), r));
		routes.put("coupon/SearchSuitableCouponList.action", this::suitableCoupons);
		routes.put("coupon/SearchCouponSuitCompany.action", this::couponCompanies);
		routes.put("coupon/SearchUseCompany.action", this::couponCompanies);
		routes.put("coupon/SearchCompanyCouponList.action", this::companyCoupons);
		routes.put("coupon/SearchCouponRegex.action", r -> redeem(r, false));
		routes.put("coupon/UpdateCouponState.action", r -> redeem(r, true));
		routes.put("coupon/ExchangeCoupon.action", this::exchange);
		// contacts, messages, misc
		routes.put("contact/AddContact.action", this::addContact);
		routes.put("contact/SearchMyCare.action", r -> contacts(r, false));
		routes.put("contact/SearchMyFans.action", r -> contacts(r, true));
		routes.put("message/HeartBeatAction.action", this::messageHeartbeat);
		routes.put("message/SendMessageGetAddress.action", r -> ok().p("paths", r.s("voiceMessage")));
		routes.put("message/SendPicMessage.action", r -> ok().p("paths", r.s("picMessage")));
		routes.put("message/SendMessage.action", this::sendMessage);
		routes.put("liveTips/getLatestLiveTips.action", this::lifeTips);
		routes.put("config/FeedBack.action", r -> {
			feedback.add(new M().p("feedbackGuid", r.s("feedbackGuid")).p("content", r.s("content")).p("time", now()));
			return ok();
		});
		routes.put("config/phoneTotal.action", r -> {
			M c = new M();
			c.putAll(r.p);
			phoneCalls.add(c);
			return ok().p("total", phoneCalls.size());
		});
	}

	// ---------- accounts ----------

	M loginRow(M u) {
		M row = new M();
		for (String k : new String[] { "userGuid", "userName", "userRealName", "smallUserPhoto", "userPhoto",
				"userPhone", "userBirthday", "checkState", "userSex", "userInvitationCode", "userAccountMoney",
				"userpassword", "userEvaluateEmployee", "userEvaluateMaster", "userMicroLetter", "userAnnear",
				"userRegisterCity", "userAddress", "userAddressDetail", "userType", "userCoordinateLng",
				"userCoordinateLat" })
			row.put(k, u.getOrDefault(k, k.equals("userSex") || k.equals("userType") ? "0" : ""));
		return row;
	}

	Object login(Req r) {
		String name = r.s("userName");
		M u = userByName(name);
		int type = r.i("isValid", 0);
		if (type == 1 && !codeOk(name, r.s("relCode")))
			return env(1005, "验证码错误");
		if (u == null)
			return type == 0 ? env(1002, "用户名或密码错误") : env(1004, "该手机号尚未注册");
		if (type == 0 && !str(u.get("userpassword")).equalsIgnoreCase(r.s("userPassword")))
			return env(1002, "用户名或密码错误");
		u.put("userPushGuid", r.s("userPushGuid"));
		logins.put(str(u.get("userGuid")), r.device);
		ensureChatAccount(u);
		return ok().p("rows", List.of(loginRow(u))).p("total", 1);
	}

	Object register(Req r) {
		String phone = r.s("userPhone");
		if (userByName(phone) != null || userByName(r.s("userName")) != null)
			return env(1003, "该手机号已注册");
		// a customer (userType 2) registers with the number one-tap or code login already proved
		if (!"2".equals(r.s("userType")) && !codeOk(phone, r.s("relCode")))
			return env(1005, "验证码错误");
		String g = r.s("userGuid").isEmpty() ? guid() : r.s("userGuid");
		M u = new M().p("userGuid", g).p("userName", r.s("userName").isEmpty() ? phone : r.s("userName"))
				.p("userPhone", phone).p("userpassword", (r.s("userPassword").isEmpty() ? md5("") : r.s("userPassword")).toUpperCase())
				.p("userType", r.s("userType").isEmpty() ? "2" : r.s("userType")).p("userRealName", "")
				.p("userRegisterCity", r.s("userRegisterCity")).p("userSex", "0").p("checkState", 1)
				.p("userAccountMoney", 0).p("mayTurnOutMoney", 0).p("userEvaluateEmployee", 0)
				.p("userEvaluateMaster", 0).p("userPhoto", "").p("smallUserPhoto", "")
				.p("userInvitationCode", Integer.toString(100000 + users.size() * 7919 % 900000, 36).toUpperCase())
				.p("userRegisterTime", now());
		String inv = r.s("userInvitationCodeReg");
		if (!inv.isEmpty())
			for (M o : users.values())
				if (inv.equalsIgnoreCase(str(o.get("userInvitationCode"))))
					u.put("userInviter", o.get("userGuid"));
		users.put(g, u);
		logins.put(g, r.device);
		ensureChatAccount(u);
		return ok().p("rows", List.of(loginRow(u))).p("total", 1);
	}

	Object resetPassword(Req r) {
		M u = userByName(r.s("userPhone"));
		if (u == null)
			return env(1004, "该手机号尚未注册");
		u.put("userpassword", r.s("userPassword").toUpperCase());
		ensureChatAccount(u);
		return ok();
	}

	Object updateUser(Req r) {
		M u = user(r.user());
		if (u == null)
			return env(205, "请重新登录");
		if (!r.s("newPassword").isEmpty()) {
			String old = r.s("oldPassword");
			String stored = str(u.get("userpassword"));
			if (!old.equalsIgnoreCase(stored) && !md5(old).equalsIgnoreCase(stored))
				return env(1002, "原密码错误");
			String np = r.s("newPassword");
			u.put("userpassword", np.matches("[0-9A-Fa-f]{32}") ? np.toUpperCase() : md5(np));
			ensureChatAccount(u);
		}
		for (String k : new String[] { "userRealName", "userSex", "userAddress", "userAddressDetail", "userMicroLetter",
				"userPhoto", "userBirthday", "userAnnear" })
			if (r.p.containsKey(k))
				u.put(k, r.s(k));
		if (r.p.containsKey("userSmallPhoto"))
			u.put("smallUserPhoto", r.s("userSmallPhoto"));
		return ok().p("rows", List.of(loginRow(u)));
	}

	Object updateGps(Req r) {
		M u = user(r.user());
		if (u == null)
			return env(205, "请重新登录");
		u.p("userCoordinateLng", r.s("lng")).p("userCoordinateLat", r.s("lat")).p("userGpsCity", r.s("userGpsCity"));
		return ok();
	}

	// ---------- details and posts ----------

	static final String[] DETAIL = { "detailRecord", "detailIdcard", "detailIdcardElectronic",
			"detailIdcardElectronicBig", "detailHeight", "detailWeight", "detailNation", "detailCensus", "detailHealth",
			"detailHealthElectronic", "detailWork", "detailWorkElectronic", "detailTrain", "detailTrainElectronic",
			"detailOtherInfo", "userServeAddress", "detailPhone" };

	Object userDetail(Req r) {
		M u = user(r.user());
		if (u == null)
			return env(203, "没有数据");
		M row = pick(u, DETAIL);
		if (str(row.get("detailRecord")).isEmpty())
			row.put("detailRecord", -1); // none chosen yet: the app parses a number, -1 shows nothing
		row.putAll(loginRow(u));
		return rows(List.of(row));
	}

	Object updateUserDetail(Req r) {
		M u = user(r.user());
		if (u == null)
			return env(205, "请重新登录");
		for (String k : new String[] { "userRealName", "userBirthday", "userSex", "detailRecord", "detailIdcard",
				"detailCensus", "detailPhone", "userServeAddress", "detailIdcardElectronic" })
			if (r.p.containsKey(k))
				u.put(k, r.s(k));
		if (r.p.containsKey("smallDetailIdcardElectronic"))
			u.put("detailIdcardElectronicBig", u.get("detailIdcardElectronic"));
		return ok();
	}

	List<M> postRows(M u) {
		List<M> l = new ArrayList<>();
		for (M p : posts(u)) {
			M row = new M().p("workGuid", p.get("workGuid")).p("workName", workName(str(p.get("workGuid"))))
					.p("postSalary", p.getOrDefault("postSalary", "")).p("T", m(p.get("T")));
			row.put("postName", row.get("workName"));
			l.add(row);
		}
		return l;
	}

	Object userPosts(Req r) {
		M u = user(r.user());
		return u == null ? rows(List.of()) : rows(postRows(u));
	}

	Object savePost(Req r, boolean add) {
		M u = user(r.user());
		String w = r.s("workGuid");
		if (u == null || w.isEmpty())
			return env(1001, "参数错误");
		M p = post(u, w);
		if (p == null) {
			if (!add)
				return env(1001, "没有该岗位");
			p = new M().p("workGuid", w).p("T", new M());
			posts(u).add(p);
		}
		if (r.p.containsKey("postSalary"))
			p.put("postSalary", r.s("postSalary"));
		M t = m(p.get("T"));
		for (Map.Entry<String, String> e : r.p.entrySet())
			if (e.getKey().startsWith("k."))
				t.put(e.getKey(), e.getValue());
		p.put("T", t);
		return ok();
	}

	Object deletePost(Req r) {
		M u = user(r.user());
		if (u == null)
			return env(1001, "参数错误");
		posts(u).removeIf(p -> r.s("workGuid").equals(p.get("workGuid")));
		return ok();
	}

	int couponCount(String userGuid) {
		int n = 0;
		for (M uc : userCoupons)
			if (userGuid.equals(uc.get("userGuid")) && num(uc.get("ucState")) == 0)
				n++;
		return n;
	}

	Object stateMoney(Req r) {
		M u = user(r.user());
		if (u == null)
			return env(205, "请重新登录");
		return rows(List.of(new M().p("checkState", num(u.getOrDefault("checkState", 1)))
				.p("accountMoney", num(u.get("userAccountMoney"))).p("couponCount", couponCount(r.user()))
				.p("nowTime", now()).p("mayTurnOutMoney", num(u.get("mayTurnOutMoney")))));
	}

	Object submitCheck(Req r) {
		M u = user(r.user());
		if (u == null)
			return env(205, "请重新登录");
		if (num(u.get("checkState")) == 3)
			return env(1006, "已通过审核");
		u.put("checkState", 2);
		return ok();
	}

	static final String[] AGENCY = { "detailIntermediaryName", "detailIntermediaryResponsiblePerson",
			"detailIntermediaryRegisterTime", "detailIntermediaryBusinessTime", "detailIntermediaryArea",
			"detailIntermediaryAddress", "detailIntermediaryPhone", "detailIntermediaryOtherInfo",
			"intermediaryElectronic", "smallIntermediaryElectronic", "detailIntermediaryUserPhoto",
			"smallDetailIntermediaryUserPhoto" };

	Object updateAgency(Req r) {
		M u = user(r.user());
		if (u == null)
			return env(205, "请重新登录");
		if (num(u.get("checkState")) == 2 || num(u.get("checkState")) == 3)
			return env(1006, "审核中或已通过的店铺信息不能修改");
		for (String k : AGENCY)
			if (r.p.containsKey(k))
				u.put(k, r.s(k));
		if (r.p.containsKey("userCoordinateLng"))
			u.p("userCoordinateLng", r.s("userCoordinateLng")).p("userCoordinateLat", r.s("userCoordinateLat"));
		if (r.p.containsKey("detailIntermediaryUserPhoto"))
			u.p("userPhoto", r.s("detailIntermediaryUserPhoto"));
		return ok();
	}

	Object agencyDetail(Req r) {
		M u = user(r.user());
		if (u == null)
			return env(203, "没有数据");
		M row = pick(u, AGENCY);
		row.put("checkState", num(u.getOrDefault("checkState", 1)));
		row.put("userPost", postRows(u));
		return rows(List.of(row));
	}

	List<M> employees(String companyGuid) {
		List<M> l = new ArrayList<>();
		for (M u : users.values())
			if (companyGuid.equals(u.get("userCompanyGuid")))
				l.add(u);
		return l;
	}

	Object employeeList(Req r) {
		List<M> l = new ArrayList<>();
		for (M e : employees(r.user())) {
			M row = pick(e, "userGuid", "userRealName", "userPhoto", "detailIntermediaryUserNumber", "detailIdcard",
					"detailPhone", "userSex", "userAge", "detailRecord", "userTotalExperience", "userAddressDetail",
					"userBirthday", "detailIdcardElectronic", "detailCensus");
			row.p("bigUserPhoto", e.getOrDefault("userPhoto", "")).p("bigDetailIdcardElectronic",
					e.getOrDefault("detailIdcardElectronicBig", "")).p("userPost", postRows(e));
			l.add(row);
		}
		return rows(l);
	}

	Object saveEmployee(Req r, boolean add) {
		String company = r.s("myUserGuid").isEmpty() ? r.login : r.s("myUserGuid");
		if (user(company) == null)
			return env(205, "请重新登录");
		String g = r.s("userGuid").isEmpty() ? guid() : r.s("userGuid");
		M e = user(g);
		if (e == null) {
			if (!add)
				return env(1001, "没有该员工");
			String phone = r.s("detailPhone");
			e = new M().p("userGuid", g).p("userName", phone.isEmpty() ? g : phone).p("userPhone", phone)
					.p("userType", "1").p("userCompanyGuid", company).p("userEvaluateEmployee", 0).p("checkState", 3);
			users.put(g, e);
		} else if (!company.equals(e.get("userCompanyGuid")))
			return env(1001, "不是本公司员工");
		for (String k : new String[] { "userRealName", "detailIdcard", "detailPhone", "userSex", "userBirthday",
				"userAddressDetail", "detailRecord", "detailCensus", "detailIntermediaryUserNumber", "userPhoto",
				"detailIdcardElectronic" })
			if (r.p.containsKey(k))
				e.put(k, r.s(k));
		if (r.p.containsKey("userSmallPhoto"))
			e.put("smallUserPhoto", r.s("userSmallPhoto"));
		if (!r.s("userBirthday").isEmpty() && r.s("userBirthday").length() >= 4)
			e.put("userAge", Math.max(0, Integer.parseInt(new SimpleDateFormat("yyyy").format(new Date()))
					- num(r.s("userBirthday").substring(0, 4))));
		if (!r.s("workGuid").isEmpty() && post(e, r.s("workGuid")) == null)
			posts(e).add(new M().p("workGuid", r.s("workGuid")).p("postSalary", r.s("postSalary")).p("T", new M()));
		return ok().p("userGuid", g);
	}

	Object deleteEmployee(Req r) {
		M e = user(r.s("userGuid"));
		if (e == null || !r.s("myUserGuid").equals(e.get("userCompanyGuid")))
			return env(1001, "不是本公司员工");
		users.remove(r.s("userGuid"));
		return ok();
	}

	int orderCount(String userGuid) {
		int n = 0;
		for (M q : reqs.values())
			if (userGuid.equals(q.get("orderUserGuid")) && num(q.get("requirementStage")) == 3)
				n++;
		return n;
	}

	Object userByGuid(Req r) {
		M u = user(r.s("userGuid"));
		if (u == null)
			return env(203, "没有数据");
		M row = loginRow(u);
		row.remove("userpassword");
		M company = user(str(u.get("userCompanyGuid")));
		row.p("userServeAttitude", num(u.get("userServeAttitude"))).p("userServeQuality", num(u.get("userServeQuality")))
				.p("userServeSpeed", num(u.get("userServeSpeed"))).p("userServeSize", orderCount(str(u.get("userGuid"))))
				.p("contactStatus", follows.contains(r.s("myUserGuid") + ">" + r.s("userGuid")) ? 1 : 0)
				.p("lng", u.getOrDefault("userCoordinateLng", "")).p("lat", u.getOrDefault("userCoordinateLat", ""))
				.p("userAge", num(u.get("userAge"))).p("detailRecord", num(u.get("detailRecord")))
				.p("detailCensus", u.getOrDefault("detailCensus", "")).p("detailIdcard", u.getOrDefault("detailIdcard", ""))
				.p("detailOtherInfo", u.getOrDefault("detailOtherInfo", ""))
				.p("postWorkExperience", num(u.get("userTotalExperience"))).p("orderCount", orderCount(str(u.get("userGuid"))))
				.p("userStatus", num(u.get("userStatus")));
		if (company != null)
			row.p("userCompanyGuid", company.get("userGuid")).p("userCompanyUserName", company.get("userName"))
					.p("userCompanyAnnear", company.getOrDefault("userAnnear", ""))
					.p("userCompanyPhoto", company.getOrDefault("userPhoto", ""))
					.p("userCompany", company.getOrDefault("detailIntermediaryName", ""))
					.p("userCompanyPhone", company.getOrDefault("detailIntermediaryPhone", ""));
		List<M> serve = new ArrayList<>();
		for (M p : postRows(u))
			serve.add(new M().p("workGuid", p.get("workGuid")).p("workName", p.get("workName"))
					.p("postSalary", p.get("postSalary")).p("specialty", m(p.get("T")).getOrDefault("k.k_specialty", ""))
					.p("workE", m(p.get("T")).getOrDefault("k.k_workE", "")));
		row.p("userServe", serve).p("certificate", list(u.get("certificate")));
		row.p("intermediaryNo", u.getOrDefault("detailIntermediaryUserNumber", ""))
				.p("intermediaryPhone", u.getOrDefault("detailIntermediaryPhone", ""))
				.p("intermediaryName", u.getOrDefault("detailIntermediaryName", ""))
				.p("intermediaryResponsiblePerson", u.getOrDefault("detailIntermediaryResponsiblePerson", ""))
				.p("intermediaryOtherInfo", u.getOrDefault("detailIntermediaryOtherInfo", ""))
				.p("intermediaryBusinessTime", u.getOrDefault("detailIntermediaryBusinessTime", ""))
				.p("intermediaryRegisterTime", u.getOrDefault("detailIntermediaryRegisterTime", ""))
				.p("intermediaryArea", u.getOrDefault("detailIntermediaryArea", ""))
				.p("intermediaryAddress", u.getOrDefault("detailIntermediaryAddress", ""));
		List<M> emp = new ArrayList<>();
		for (M e : employees(str(u.get("userGuid"))))
			emp.add(pick(e, "userGuid", "userName", "userRealName", "userPhoto"));
		row.put("employee", emp);
		return rows(List.of(row));
	}

	Object invitations(Req r) {
		List<M> l = new ArrayList<>();
		for (M u : users.values())
			if (r.user().equals(u.get("userInviter")))
				l.add(pick(u, "userGuid", "userRealName", "userPhone"));
		M m = page(l, r);
		m.put("count", l.size());
		return m;
	}

	// ---------- works, products, search ----------

	static List<M> byCity(List<M> all, String city) {
		List<M> l = new ArrayList<>();
		for (M x : all) {
			String c = str(x.get("city"));
			if (c.isEmpty() || city.isEmpty() || c.equals(city) || city.startsWith(c) || c.startsWith(city))
				l.add(x);
		}
		return l;
	}

	Object userWorkTree(Req r) {
		M u = user(r.user());
		if (u == null || posts(u).isEmpty())
			return env(203, "没有数据");
		List<M> tree = new ArrayList<>();
		for (M w : works) {
			List<M> kids = new ArrayList<>();
			for (M c : list(w.get("ChildrenWrok"))) {
				M p = post(u, str(c.get("workGuid")));
				if (p != null)
					kids.add(new M().p("workGuid", c.get("workGuid")).p("workName", c.get("workName"))
							.p("postSalary", p.getOrDefault("postSalary", "")));
			}
			if (!kids.isEmpty())
				tree.add(new M().p("workGuid", w.get("workGuid")).p("workName", w.get("workName"))
						.p("ChildrenWork", kids).p("ChildrenWrok", kids));
		}
		return rows(tree);
	}

	Object productList(Req r) {
		List<M> l = new ArrayList<>();
		for (M p : byCity(products, r.s("city")))
			l.add(pick(p, "productGuid", "productName", "productImg", "productCatName", "productType", "productWorkGuid"));
		l.sort((a, b) -> str(a.get("productCatName")).compareTo(str(b.get("productCatName"))));
		return rows(l);
	}

	M product(String g) {
		for (M p : products)
			if (g.equals(p.get("productGuid")))
				return p;
		return null;
	}

	/** The work a workGuid names: a product's screens send the product's guid, whose work is productWorkGuid. */
	String workOf(String g) {
		M p = product(g);
		return p == null ? g : str(p.get("productWorkGuid"));
	}

	Object productDetail(Req r) {
		M p = product(r.s("productGuid"));
		if (p == null)
			return env(203, "没有该商品");
		M out = m(p);
		out.remove("prop");
		return ok().p("product", out);
	}

	Object propInfo(Req r) {
		M p = product(r.s("productGuid"));
		if (p == null || p.get("prop") == null)
			return env(203, "没有价格信息");
		return ok().p("prop", m(p.get("prop")));
	}

	boolean hasPost(M u, String workGuid) {
		return workGuid.isEmpty() || post(u, workGuid) != null;
	}

	static double dist(M u, double lat, double lng) {
		try {
			double la = Double.parseDouble(str(u.get("userCoordinateLat"))), lo = Double.parseDouble(str(u.get("userCoordinateLng")));
			double dLat = Math.toRadians(la - lat), dLng = Math.toRadians(lo - lng);
			double a = Math.sin(dLat / 2) * Math.sin(dLat / 2) + Math.cos(Math.toRadians(lat)) * Math.cos(Math.toRadians(la))
					* Math.sin(dLng / 2) * Math.sin(dLng / 2);
			return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		} catch (NumberFormatException e) {
			return Double.MAX_VALUE;
		}
	}

	static double d(String s) {
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/** city: a city, or the app's "province  city[  district[  area]]" (全部 for any). */
	boolean inCity(M u, String city) {
		String[] parts = city.trim().split("\\s+");
		for (int i = 2; i < parts.length; i++)
			if (!parts[i].equals("全部") && !(str(u.get("userAddress")) + str(u.get("userAddressDetail"))).contains(parts[i]))
				return false;
		if (parts.length > 2)
			city = parts[1];
		if (city.isEmpty())
			return true;
		String c = str(u.getOrDefault("userRegisterCity", "")) + str(u.getOrDefault("userGpsCity", ""))
				+ str(u.getOrDefault("userAddress", ""));
		return c.isEmpty() || c.contains(city) || city.contains(str(u.getOrDefault("userRegisterCity", "-")));
	}

	/** Providers (companies type 0, workers type 1/2) with a post in workGuid, in the city, nearest first. */
	List<M> providers(String workGuid, String city, double lat, double lng, int userType) {
		List<M> l = new ArrayList<>();
		for (M u : users.values()) {
			int t = num(u.get("userType"));
			if (t > 1 && posts(u).isEmpty())
				continue;
			// a personal user (2) with service items works as a worker (1), the only other row type the lists read
			t = Math.min(t, 1);
			if ((userType >= 0 && t != userType) || !hasPost(u, workGuid) || !inCity(u, city) || posts(u).isEmpty())
				continue;
			l.add(u);
		}
		if (lat != 0 || lng != 0)
			l.sort((a, b) -> Double.compare(dist(a, lat, lng), dist(b, lat, lng)));
		return l;
	}

	M providerRow(M u, String workGuid, double lat, double lng) {
		M p = post(u, workGuid);
		double dm = (lat != 0 || lng != 0) ? dist(u, lat, lng) : Double.MAX_VALUE;
		List<M> pr = postRows(u);
		return pick(u, "userGuid", "userName", "userRealName", "userPhoto", "userSex").p("userType", Math.min(num(u.get("userType")), 1))
				.p("userEvaluate", num(u.get("userEvaluateEmployee"))).p("userBigPhoto", u.getOrDefault("userPhoto", ""))
				.p("intermediaryName", u.getOrDefault("detailIntermediaryName", ""))
				.p("company", user(str(u.get("userCompanyGuid"))) == null ? ""
						: user(str(u.get("userCompanyGuid"))).getOrDefault("detailIntermediaryName", ""))
				.p("empCount", employees(str(u.get("userGuid"))).size()).p("workSize", orderCount(str(u.get("userGuid"))))
				.p("postSalary", p == null ? "" : p.getOrDefault("postSalary", ""))
				.p("distance", dm == Double.MAX_VALUE ? "" : String.valueOf((long) dm))
				.p("userAge", str(u.getOrDefault("userAge", ""))).p("userCensus", u.getOrDefault("detailCensus", ""))
				.p("workExpreience", str(u.getOrDefault("userTotalExperience", ""))).p("userRecord", num(u.getOrDefault("detailRecord", -2)))
				.p("lng", u.getOrDefault("userCoordinateLng", "0")).p("lat", u.getOrDefault("userCoordinateLat", "0"))
				.p("userPost", pr);
	}

	Object searchByTerm(Req r) {
		String term = r.s("term");
		List<M> l = new ArrayList<>();
		for (M u : providers("", r.s("userAddress"), d(r.s("lat")), d(r.s("lng")), -1)) {
			StringBuilder hay = new StringBuilder(str(u.get("userRealName")) + str(u.get("detailIntermediaryName")));
			for (M p : postRows(u))
				hay.append(p.get("workName"));
			if (term.isEmpty() || hay.toString().contains(term))
				l.add(providerRow(u, "", d(r.s("lat")), d(r.s("lng"))));
		}
		return page(l, r);
	}

	Object searchByWork(Req r) {
		String type = r.s("userType");
		int t = type.isEmpty() || type.equals("-1") ? -1 : num(type);
		double lat = d(r.s("lat")), lng = d(r.s("lng"));
		List<M> l = new ArrayList<>();
		double range = d(r.s("range"));
		for (M u : providers(r.s("workGuid"), r.s("userAddress"), lat, lng, t))
			if (range <= 0 || (lat == 0 && lng == 0) || dist(u, lat, lng) <= range * (range < 100 ? 1000 : 1))
				l.add(providerRow(u, r.s("workGuid"), lat, lng));
		if (r.s("orderByTerm").equals("2"))
			l.sort((a, b) -> num(b.get("userEvaluate")) - num(a.get("userEvaluate")));
		else if (r.s("orderByTerm").equals("1"))
			l.sort((a, b) -> num(b.get("workSize")) - num(a.get("workSize")));
		return page(l, r);
	}

	Object companyStaff(Req r) {
		List<M> l = new ArrayList<>();
		for (M e : employees(r.user()))
			if (hasPost(e, r.s("workGuid")))
				l.add(pick(e, "userGuid", "userRealName", "userPhoto", "userSex", "userPhone")
						.p("userEvaluateEmployee", num(e.get("userEvaluateEmployee"))).p("userPost", postRows(e)));
		return page(l, r);
	}

	Object nearby(Req r) {
		double lat = d(r.s("lat")), lng = d(r.s("lng"));
		List<M> l = new ArrayList<>();
		for (M u : providers(r.s("workGuid"), r.s("userAddress"), lat, lng, -1))
			if (!str(u.getOrDefault("userCoordinateLat", "")).isEmpty())
				l.add(providerRow(u, r.s("workGuid"), lat, lng));
		return rows(l);
	}

	Object shops(Req r) {
		double lat = d(r.s("lat")), lng = d(r.s("lng"));
		List<M> l = new ArrayList<>();
		for (M s : byCity(shops, r.s("city")))
			l.add(pick(s, "srGuid", "srName", "srAddress", "srApart", "srType"));
		if (lat != 0 || lng != 0)
			l.sort((a, b) -> Double.compare(shopDist(a, lat, lng), shopDist(b, lat, lng)));
		return page(l, r);
	}

	double shopDist(M row, double lat, double lng) {
		for (M s : shops)
			if (s.get("srGuid").equals(row.get("srGuid")))
				return dist(new M().p("userCoordinateLat", s.get("srLat")).p("userCoordinateLng", s.get("srLng")), lat, lng);
		return Double.MAX_VALUE;
	}

	Object shopDetail(Req r) {
		for (M s : shops)
			if (r.s("srGuid").equals(s.get("srGuid"))) {
				M out = ok();
				for (String k : new String[] { "srGuid", "srName", "srMaster", "srAddress", "srPhone", "srIntroduce",
						"srLat", "srLng", "srCity", "srType" })
					out.put(k, str(s.getOrDefault(k, "null")));
				return out;
			}
		return env(203, "没有该商户");
	}

	// ---------- requirements ----------

	int stage(M q) {
		return num(q.get("requirementStage"));
	}

	private String lastTouch = "";

	/**
	 * Moves the update time on, a second past the last change if need be: myPublished answers 203
	 * to a client holding the same time, and lists put the latest change first.
	 */
	synchronized void touch(M q) {
		String t = now();
		if (t.compareTo(lastTouch) <= 0)
			try {
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				t = f.format(new Date(f.parse(lastTouch).getTime() + 1000));
			} catch (java.text.ParseException e) {
				throw new IllegalStateException(e);
			}
		lastTouch = t;
		q.put("requirementUpdateTime", t);
	}

	@SuppressWarnings("unchecked")
	List<M> cands(M q) {
		Object o = q.get("candidates");
		if (!(o instanceof List)) {
			o = new ArrayList<M>();
			q.put("candidates", o);
		}
		return (List<M>) o;
	}

	/** The full requirement as RequirementHttp.parseRequirement and RequirementParser read it. */
	M reqJson(M q) {
		M pub = user(str(q.get("userGuid")));
		M row = new M();
		row.p("requirementGuid", q.get("requirementGuid")).p("userGuid", q.get("userGuid"))
				.p("userRealName", pub == null ? "" : pub.getOrDefault("userRealName", ""))
				.p("userName", pub == null ? "" : pub.getOrDefault("userName", ""))
				.p("userPhoto", pub == null ? "" : pub.getOrDefault("userPhoto", ""))
				.p("userEvaluate", pub == null ? 0 : num(pub.get("userEvaluateMaster")))
				.p("userAnnear", pub == null ? "" : pub.getOrDefault("userAnnear", ""));
		for (String k : new String[] { "workName", "requirementWorkGuid", "requirementContactName",
				"requirementContactPhone", "requirementNumber", "requirementAddress", "requirementPublishTime",
				"requirementStartTime", "requirementEndTime", "requirementUpdateTime", "requirementTimeStage",
				"requirementType", "requirementTimeOrder", "requirementTimeTrue", "requirementStage", "evaluateState",
				"requirementSalary", "requirementAskSex", "requirementAskAge", "requirementAskWork",
				"requirementAskEvaluate", "requirementAskRecord", "requirementAskOther", "requirementAskNation",
				"requirementAskCensus", "rMoney", "rPostSalary", "rDealMoney", "rIsPay", "oldEmpName" })
			row.put(k, q.getOrDefault(k, ""));
		M ou = user(str(q.get("orderUserGuid")));
		List<M> orderPost = new ArrayList<>();
		if (ou != null) {
			M c = null;
			for (M x : cands(q))
				if (ou.get("userGuid").equals(x.get("userGuid")))
					c = x;
			orderPost.add(pick(ou, "userGuid", "userPhoto", "userRealName", "userName", "userPhone", "userType")
					.p("count", orderCount(str(ou.get("userGuid")))).p("userEvaluate", num(ou.get("userEvaluateEmployee")))
					.p("candidateRemark", c == null ? "" : c.get("candidateRemark"))
					.p("candidatePrice", c == null ? "" : str(c.get("candidatePrice"))));
		}
		row.put("requirementOrderPost", orderPost);
		row.put("requirementEvaluate", q.get("evaluation") == null ? List.of() : List.of(m(q.get("evaluation"))));
		List<M> disp = new ArrayList<>();
		for (Object g : q.get("dispatched") instanceof List ? (List<?>) q.get("dispatched") : List.of()) {
			M e = user(str(g));
			if (e != null)
				disp.add(pick(e, "userGuid", "userRealName", "userPhoto", "userPhone").p("userSex", num(e.get("userSex"))));
		}
		row.put("requirementOrderList", disp);
		M uc = userCoupon(str(q.get("couponNo")));
		row.put("requirementCoupon", uc == null ? List.of() : List.of(couponPart(uc)));
		return row;
	}

	M couponPart(M uc) {
		M c = coupon(str(uc.get("couponGuid")));
		return new M().p("couponNo", uc.get("couponNo")).p("couponPullPrice", num(c.get("couponPullPrice")))
				.p("couponCutPrice", num(c.get("couponCutPrice"))).p("couponType", num(c.get("couponType")));
	}

	Object publish(Req r) {
		M pub = user(r.user());
		if (pub == null)
			return env(205, "请重新登录");
		String g = r.s("requirementGuid").isEmpty() ? guid() : r.s("requirementGuid");
		M q = reqs.get(g);
		if (q != null && stage(q) != 4 && stage(q) != 5)
			return env(7001, "该需求已发布");
		// a product's booking (ReleaseDeepCleanActivity) sends the product's guid as workGuid: its work names and places it
		M prod = product(r.s("workGuid"));
		String work = workOf(r.s("workGuid"));
		q = new M().p("requirementGuid", g).p("userGuid", pub.get("userGuid"))
				.p("requirementWorkGuid", r.s("workGuid")).p("workName", workName(work))
				.p("requirementNumber", new SimpleDateFormat("yyyyMMdd").format(new Date()) + (++reqNumber))
				.p("requirementPublishTime", now()).p("evaluateState", 0).p("rIsPay", 3).p("rDealMoney", 0)
				.p("city", pub.getOrDefault("userRegisterCity", ""));
		for (String k : new String[] { "requirementType", "requirementContactName", "requirementContactPhone",
				"requirementAddress", "requirementStartTime", "requirementEndTime", "requirementTimeStage" })
			q.put(k, r.s(k));
		String[][] ask = { { "askAge", "requirementAskAge" }, { "askSalary", "requirementSalary" },
				{ "askSex", "requirementAskSex" }, { "askWork", "requirementAskWork" },
				{ "askEvaluate", "requirementAskEvaluate" }, { "askRecord", "requirementAskRecord" },
				{ "askOther", "requirementAskOther" }, { "askNation", "requirementAskNation" },
				{ "askCensus", "requirementAskCensus" } };
		for (String[] a : ask)
			q.put(a[1], a[1].endsWith("Other") || a[1].endsWith("Nation") || a[1].endsWith("Census") ? r.s(a[0]) : num(r.s(a[0])));
		// priced items, comma separated in step: requirementPVGuid holds each item's name, requirementPVWorkload
		// its fee, price × count (ReleaseDeepCleanActivity.getProductNames / getProductPrices): the count is the
		// fee over the unit price of the product's item
		List<M> pv = new ArrayList<>();
		int money = 0;
		String[] gs = r.s("requirementPVGuid").isEmpty() ? new String[0] : r.s("requirementPVGuid").split(",");
		String[] ws = r.s("requirementPVWorkload").split(",");
		for (int k = 0; k < gs.length; k++) {
			M item = propValue(gs[k].trim(), prod);
			if (item == null)
				continue;
			int fee = k < ws.length ? num(ws[k].trim()) : 0, price = num(item.get("propValuePrice"));
			money += fee;
			pv.add(new M().p("itemGuid", item.get("propValueGuid")).p("itemName", item.get("propValueName"))
					.p("itemPrice", price).p("itemUnit", item.get("propValueUnit")).p("itemWorkload", fee / price).p("workload", fee / price));
		}
		q.p("propValues", pv).p("rMoney", money).p("rPropMoney", money);
		String cno = r.s("requirementCouponGuid");
		if (!cno.isEmpty()) {
			M uc = userCoupon(cno, pub.get("userGuid"));
			if (uc == null || !pub.get("userGuid").equals(uc.get("userGuid")) || num(uc.get("ucState")) != 0)
				return env(7014, "优惠券不可用");
			q.put("couponNo", uc.get("couponNo"));
		}
		String direct = r.s("requirementOrderUserGuid");
		int code;
		String msg;
		List<M> pushed = new ArrayList<>();
		if (!direct.isEmpty() && user(direct) != null) {
			// a third-party order (type 4) waits in stage 9 for the provider to accept it
			q.p("orderUserGuid", direct).p("requirementStage", r.s("requirementType").equals("4") ? 9 : 1).p("requirementTimeOrder", now());
			pushed.add(user(direct));
			code = 200;
			msg = "预约成功，等待服务方确认";
		} else {
			// a product order (type 4, ReleaseDeepClean) waits in stage 10, 订单已生成，等待支付 (ProductSuccess › Payment, OrderAdapter);
			// paid, it waits in stage 9 for one of the companies it is pushed to: a company's (type 0) 订单 tab is the
			// board that opens EmployeeTaoBaoActivity, and a short-term order's (type 3) EmployeeShortTermActivity
			// (MainActivity); others have the customer's order list, so both are pushed to companies only
			q.put("requirementStage", r.s("requirementType").equals("4") ? 10 : 0);
			pushed = providers(work, str(q.get("city")), 0, 0, r.s("requirementType").matches("[34]") ? 0 : -1);
			pushed.removeIf(u -> u.get("userGuid").equals(pub.get("userGuid")) || num(u.get("userType")) == 1);
			code = 7013;
			msg = "<p>您的需求已推送给<font color='red'>" + pushed.size() + "</font>位服务者，请耐心等待应征。</p>";
		}
		touch(q);
		reqs.put(g, q);
		List<Object> to = new ArrayList<>();
		for (M u : pushed)
			to.add(u.get("userGuid"));
		q.put("pushed", to);
		for (M u : pushed)
			notify(str(u.get("userGuid")), str(pub.get("userGuid")), "新需求：" + q.get("workName"));
		return env(code, msg).p("requirementNumber", q.get("requirementNumber")).p("requirementPushSize", pushed.size())
				.p("requirementUpdateTime", q.get("requirementUpdateTime")).p("requirementStage", stage(q))
				.p("requirementGuid", g);
	}

	/** The product's item of that name (any product's when the order names no product). */
	M propValue(String g, M prod) {
		for (M p : prod == null ? products : List.of(prod)) {
			for (M v : list(m(p.get("prop")).get("propValue")))
				if (g.equals(v.get("propValueName")))
					return v;
			M pv = m(p.get("propValue"));
			if (g.equals(pv.get("itemName")))
				return new M().p("propValueGuid", pv.get("itemGuid")).p("propValueName", pv.get("itemName"))
						.p("propValuePrice", pv.get("itemPrice")).p("propValueUnit", pv.get("itemUnit"));
		}
		return null;
	}

	M req(Req r) {
		return reqs.get(r.s("requirementGuid"));
	}

	Object myPublished(Req r) {
		M q = req(r);
		if (q == null)
			return env(7002, "没有该需求");
		if (!r.s("requirementUpdateTime").isEmpty() && r.s("requirementUpdateTime").equals(q.get("requirementUpdateTime")))
			return env(203, "没有更新");
		return rows(List.of(reqJson(q)));
	}

	Object oneRequirement(Req r) {
		M q = req(r);
		return q == null ? env(7002, "没有该需求") : rows(List.of(reqJson(q)));
	}

	Object notice(Req r) {
		M q = req(r);
		if (q == null)
			return env(7002, "没有该需求");
		String[] names = { "待应征", "待服务方确认", "交易中", "已完成", "已关闭", "已过期", "有应征" };
		int st = stage(q);
		String text = "您的需求【" + q.get("workName") + "】当前状态：" + (st >= 0 && st < names.length ? names[st] : "")
				+ "，应征人数" + cands(q).size() + "人。";
		return env(200, text);
	}

	M candRow(M q, M c) {
		M u = user(str(c.get("userGuid")));
		return pick(u, "userGuid", "userName", "userType", "userPhoto", "userRealName", "userPhone", "userAnnear")
				.p("userEvaluate", num(u.get("userEvaluateEmployee"))).p("count", orderCount(str(u.get("userGuid"))))
				.p("orderCount", orderCount(str(u.get("userGuid")))).p("candidatePrice", num(c.get("candidatePrice")))
				.p("candidateRemark", c.get("candidateRemark")).p("candidateTime", c.get("candidateTime"));
	}

	Object candidates(Req r) {
		M q = req(r);
		if (q == null)
			return env(7002, "没有该需求");
		List<M> l = new ArrayList<>();
		for (M c : cands(q))
			if (user(str(c.get("userGuid"))) != null)
				l.add(candRow(q, c));
		return page(l, r);
	}

	Object candidateNumber(Req r) {
		M q = req(r);
		if (q == null)
			return env(7002, "没有该需求");
		List<M> l = new ArrayList<>();
		for (M c : cands(q))
			if (user(str(c.get("userGuid"))) != null)
				l.add(candRow(q, c));
		return ok().p("total", l.size()).p("count", l.size()).p("rows", l);
	}

	Object apply(Req r) {
		M q = req(r);
		M u = user(r.user());
		if (q == null || u == null)
			return env(7002, "没有该需求");
		if (stage(q) != 0 && stage(q) != 6)
			return env(7003, "该需求已不能应征");
		if (u.get("userGuid").equals(q.get("userGuid")))
			return env(7004, "不能应征自己的需求");
		for (M c : cands(q))
			if (u.get("userGuid").equals(c.get("userGuid")))
				return env(7005, "您已应征过该需求");
		cands(q).add(new M().p("userGuid", u.get("userGuid")).p("candidatePrice", r.i("candidatePrice", 0))
				.p("candidateRemark", r.s("candidateRemark")).p("candidateTime", now()));
		q.put("requirementStage", 6);
		touch(q);
		notify(str(q.get("userGuid")), str(u.get("userGuid")), "您的需求【" + q.get("workName") + "】有新的应征者");
		return ok();
	}

	Object withdraw(Req r) {
		M q = req(r);
		if (q == null)
			return env(7002, "没有该需求");
		boolean removed = cands(q).removeIf(c -> r.user().equals(c.get("userGuid")));
		if (!removed)
			return env(7006, "您没有应征该需求");
		if (stage(q) == 6 && cands(q).isEmpty())
			q.put("requirementStage", 0);
		touch(q);
		return ok();
	}

	Object choose(Req r) {
		M q = req(r);
		if (q == null)
			return env(7002, "没有该需求");
		if (!r.s("userGuid").equals(q.get("userGuid")))
			return env(7007, "只有发布者可以选择应征者");
		String who = r.s("requirementOrderUserGuid");
		boolean isCand = false;
		for (M c : cands(q))
			isCand |= who.equals(c.get("userGuid"));
		if (!isCand)
			return env(7008, "该用户没有应征");
		if (stage(q) != 0 && stage(q) != 6)
			return env(7003, "该需求当前不能选择应征者");
		for (M c : cands(q))
			if (who.equals(c.get("userGuid")))
				q.put("rPostSalary", str(c.get("candidatePrice")));
		q.p("orderUserGuid", who).p("requirementStage", 1).p("requirementTimeOrder", now());
		touch(q);
		notify(who, str(q.get("userGuid")), "您被选为需求【" + q.get("workName") + "】的服务方，请确认");
		return ok();
	}

	Object acceptOrRefuse(Req r) {
		M q = req(r);
		if (q == null)
			return env(7002, "没有该需求");
		if (!r.s("userGuid").equals(q.get("orderUserGuid")) || stage(q) != 1)
			return env(7003, "该需求当前不能确认");
		// the app sends 1 to refuse (EmployeeReceivedOrderConfirmRunnable); a provider accepts by dispatching
		if (r.i("requirementOrderTrue", 1) != 1) {
			q.p("requirementStage", 2).p("requirementTimeTrue", now());
			notify(str(q.get("userGuid")), r.s("userGuid"), "服务方已接受需求【" + q.get("workName") + "】");
		} else {
			String old = str(q.get("orderUserGuid"));
			M ou = user(old);
			q.put("oldEmpName", ou == null ? "" : ou.get("userRealName"));
			cands(q).removeIf(c -> old.equals(c.get("userGuid")));
			q.remove("orderUserGuid");
			q.put("requirementStage", cands(q).isEmpty() ? 0 : 6);
			notify(str(q.get("userGuid")), old, "服务方拒绝了需求【" + q.get("workName") + "】");
		}
		touch(q);
		return ok();
	}

	Object confirmDirectly(Req r) {
		M q = req(r);
		String who = r.s("intermediaryGuid");
		if (q == null || user(who) == null)
			return env(7002, "没有该需求");
		if (stage(q) != 0 && stage(q) != 6 && !(stage(q) == 1 && who.equals(q.get("orderUserGuid"))))
			return env(7009, "该需求已被其他服务方接单");
		q.p("orderUserGuid", who).p("requirementStage", 2).p("requirementTimeOrder", now()).p("requirementTimeTrue", now());
		touch(q);
		notify(str(q.get("userGuid")), who, "服务方已确认需求【" + q.get("workName") + "】");
		return ok();
	}

	@SuppressWarnings("unchecked")
	Object dispatch(Req r) {
		M q = req(r);
		M e = user(r.user());
		if (q == null || e == null)
			return env(7002, "没有该需求");
		// EmployeeTaoBaoActivity's 接单 sends userGuid "": the logged-in provider takes a product's booking pushed to it
		if (r.s("userGuid").isEmpty() && stage(q) == 9 && str(q.get("orderUserGuid")).isEmpty()
				&& ((List<?>) q.get("pushed")).contains(e.get("userGuid"))) {
			q.put("orderUserGuid", e.get("userGuid"));
			credit(q);
		}
		if (!str(e.get("userCompanyGuid")).equals(q.get("orderUserGuid")) && !e.get("userGuid").equals(q.get("orderUserGuid")))
			return env(7010, "该员工不属于接单公司");
		if (stage(q) != 2 && stage(q) != 1 && stage(q) != 9)
			return env(7003, "该需求当前不能派工");
		List<Object> d = q.get("dispatched") instanceof List ? (List<Object>) q.get("dispatched") : new ArrayList<>();
		if (!d.contains(e.get("userGuid")))
			d.add(e.get("userGuid"));
		q.put("dispatched", d);
		if (stage(q) == 1 || stage(q) == 9)
			q.p("requirementStage", 2).p("requirementTimeTrue", now());
		touch(q);
		notify(str(e.get("userGuid")), str(q.get("orderUserGuid")), "您被派往需求【" + q.get("workName") + "】");
		return ok();
	}

	Object close(Req r) {
		M q = req(r);
		if (q == null)
			return env(7002, "没有该需求");
		if (!r.user().equals(q.get("userGuid")))
			return env(7007, "只有发布者可以关闭需求");
		if (stage(q) == 2 || stage(q) == 3)
			return env(7011, "交易中或已完成的需求不能关闭");
		q.put("requirementStage", 4);
		touch(q);
		if (!str(q.get("orderUserGuid")).isEmpty())
			notify(str(q.get("orderUserGuid")), str(q.get("userGuid")), "需求【" + q.get("workName") + "】已关闭");
		return ok();
	}

	M evaluation(M q) {
		M e = m(q.get("evaluation"));
		q.put("evaluation", e);
		return e;
	}

	/** Recomputes a user's averages from every evaluation stored on requirements (userEvaluateEmployee: percent of 好评, choice 0; none: 0). */
	void averages(String userGuid) {
		M u = user(userGuid);
		if (u == null)
			return;
		int n = 0, total = 0, quality = 0, attitude = 0, speed = 0, nm = 0, master = 0;
		for (M q : reqs.values()) {
			M e = m(q.get("evaluation"));
			if (userGuid.equals(q.get("orderUserGuid")) && e.containsKey("evaluateForEmployee")) {
				n++;
				total += num(e.get("evaluateForEmployee")) == 0 ? 1 : 0;
				quality += num(e.get("evaluateServeQuality"));
				attitude += num(e.get("evaluateServeAttitude"));
				speed += num(e.get("evaluateServeSpeed"));
			}
			if (userGuid.equals(q.get("userGuid")) && e.containsKey("evaluateForMaster")) {
				nm++;
				master += num(e.get("evaluateForMaster"));
			}
		}
		n = Math.max(n, 1);
		u.p("userEvaluateEmployee", Math.round(100f * total / n)).p("userServeQuality", Math.round((float) quality / n))
				.p("userServeAttitude", Math.round((float) attitude / n)).p("userServeSpeed", Math.round((float) speed / n));
		u.put("userEvaluateMaster", Math.round((float) master / Math.max(nm, 1)));
	}

	Object evaluateEmployee(Req r) {
		M q = req(r);
		if (q == null)
			return env(7002, "没有该需求");
		if (!r.s("userGuid").equals(q.get("userGuid")))
			return env(7007, "只有发布者可以评价");
		if (stage(q) != 2 && stage(q) != 3)
			return env(7012, "该需求当前不能评价");
		if ((num(q.get("evaluateState")) & 1) != 0)
			return env(7015, "您已评价过");
		M e = evaluation(q);
		e.p("evaluateForEmployee", r.i("evaluateServeTotal", 0)).p("evaluateServeQuality", r.i("evaluateServeQuality", 0))
				.p("evaluateServeAttitude", r.i("evaluateServeAttitude", 0)).p("evaluateServeSpeed", r.i("evaluateServeSpeed", 0))
				.p("evaluateForEmployeeOther", r.s("evaluateForEmployeeOther")).p("evaluateForEmployeeTime", now())
				.p("employeeGuid", r.s("employeeGuid"));
		q.p("evaluateState", num(q.get("evaluateState")) | 1).p("requirementStage", 3);
		touch(q);
		averages(str(q.get("orderUserGuid")));
		notify(str(q.get("orderUserGuid")), r.s("userGuid"), "雇主评价了需求【" + q.get("workName") + "】");
		return ok();
	}

	Object evaluateMaster(Req r) {
		M q = req(r);
		if (q == null)
			return env(7002, "没有该需求");
		if (!r.s("userGuid").equals(q.get("orderUserGuid")))
			return env(7007, "只有服务方可以评价雇主");
		if (stage(q) != 2 && stage(q) != 3)
			return env(7012, "该需求当前不能评价");
		if ((num(q.get("evaluateState")) & 2) != 0)
			return env(7015, "您已评价过");
		evaluation(q).p("evaluateForMaster", r.i("evaluateServeTotal", 0))
				.p("evaluateForMasterOther", r.s("evaluateForMasterOther")).p("evaluateForMasterTime", now());
		q.put("evaluateState", num(q.get("evaluateState")) | 2);
		touch(q);
		averages(str(q.get("userGuid")));
		return ok();
	}

	Object workEvaluations(Req r) {
		List<M> l = new ArrayList<>();
		for (M q : reqs.values()) {
			M e = m(q.get("evaluation"));
			if (!e.containsKey("evaluateForEmployee") || !r.s("workGuid").equals(q.get("requirementWorkGuid")))
				continue;
			if (!r.s("city").isEmpty() && !str(q.get("city")).isEmpty() && !r.s("city").startsWith(str(q.get("city"))))
				continue;
			M pub = user(str(q.get("userGuid")));
			l.add(new M().p("userRealName", pub == null ? "" : pub.get("userRealName"))
					.p("userPhone", pub == null ? "" : pub.get("userPhone")).p("userPhoto", pub == null ? "" : pub.get("userPhoto"))
					.p("serveAttitude", e.get("evaluateServeAttitude")).p("serveQuality", e.get("evaluateServeQuality"))
					.p("serveSpeed", e.get("evaluateServeSpeed")).p("evaluateOther", e.get("evaluateForEmployeeOther"))
					.p("evaluateForEmployee", e.get("evaluateForEmployee")));
		}
		return page(l, r);
	}

	Object userEvaluations(Req r) {
		List<M> l = new ArrayList<>();
		for (M q : reqs.values()) {
			M e = m(q.get("evaluation"));
			if (!e.containsKey("evaluateForEmployee"))
				continue;
			if (!r.user().equals(q.get("orderUserGuid")) && !r.user().equals(e.get("employeeGuid")))
				continue;
			M pub = user(str(q.get("userGuid")));
			M row = pick(pub, "userGuid", "userRealName", "userPhoto").p("userEvaluateMaster", num(pub.get("userEvaluateMaster")));
			row.putAll(pick(e, "evaluateForEmployee", "evaluateForEmployeeOther", "evaluateServeQuality",
					"evaluateServeAttitude", "evaluateServeSpeed", "evaluateForEmployeeTime"));
			l.add(row);
		}
		// none at all: 200 with no rows, the empty list on which the worker page shows 暂无评价
		return l.isEmpty() ? ok().p("rows", l).p("total", 0) : page(l, r);
	}

	/** Whether a requirement concerns the user: published, ordered, applied for, dispatched to, or pushed to while open. */
	boolean relevant(M q, String g) {
		return concerns(q, g)
				|| (stage(q) == 0 || stage(q) == 6 || stage(q) == 9) && q.get("pushed") instanceof List && ((List<?>) q.get("pushed")).contains(g);
	}

	/** As relevant, but for a push: published, ordered, applied for or dispatched to. */
	boolean concerns(M q, String g) {
		if (g.equals(q.get("userGuid")) || g.equals(q.get("orderUserGuid")))
			return true;
		M ou = user(str(q.get("orderUserGuid")));
		if (ou != null && g.equals(ou.get("userCompanyGuid")))
			return true;
		for (M c : cands(q))
			if (g.equals(c.get("userGuid")))
				return true;
		return q.get("dispatched") instanceof List && ((List<?>) q.get("dispatched")).contains(g);
	}

	Object reqHeartbeat(Req r) {
		String since = r.s("requirementUpdateTime");
		List<M> l = new ArrayList<>();
		for (M q : reqs.values()) {
			if (!relevant(q, r.user()) || str(q.get("requirementUpdateTime")).compareTo(since) < 0)
				continue;
			M pub = user(str(q.get("userGuid")));
			M ou = user(str(q.get("orderUserGuid")));
			boolean applied = false;
			for (M c : cands(q))
				applied |= r.user().equals(c.get("userGuid"));
			l.add(new M().p("requirementGuid", q.get("requirementGuid")).p("requirementNumber", q.get("requirementNumber"))
					.p("requirementType", num(q.get("requirementType")))
					.p("userType", r.user().equals(q.get("userGuid")) ? 0 : 1)
					.p("userRealNameToPublish", pub == null ? "" : pub.get("userRealName"))
					.p("requirementOrderUserGuid", str(q.get("orderUserGuid")))
					.p("userRealNameToOrder", ou == null ? "" : ou.get("userRealName")).p("workName", q.get("workName"))
					.p("requirementStage", stage(q)).p("requirementCandidateStatus", applied ? 1 : 0)
					.p("evaluateState", num(q.get("evaluateState"))).p("requirementUpdateTime", q.get("requirementUpdateTime")));
		}
		return ok().p("rows", l).p("total", l.size()).p("systemTime", now());
	}

	/** One row of the order-message board: {req[], master[], emp[{..., ouCompany[]}]}. */
	M msgRow(M q) {
		M pub = user(str(q.get("userGuid")));
		M ou = user(str(q.get("orderUserGuid")));
		String[] names = { "待应征", "待服务方确认", "交易中", "已完成", "已关闭", "已过期", "有应征" };
		int st = stage(q);
		M rq = new M().p("rGuid", q.get("requirementGuid")).p("rWGuid", q.get("requirementWorkGuid"))
				.p("rWName", q.get("workName")).p("rWPhoto", workPhoto(str(q.get("requirementWorkGuid"))))
				.p("rType", num(q.get("requirementType"))).p("rStage", st).p("rStageText", st < names.length ? names[st] : "")
				.p("rAddress", q.get("requirementAddress")).p("rNumber", q.get("requirementNumber"))
				.p("rTimeStage", num(q.get("requirementTimeStage"))).p("rContactName", q.get("requirementContactName"))
				.p("rContactPhone", q.get("requirementContactPhone")).p("rPublishTime", q.get("requirementPublishTime"))
				.p("rStartTime", q.get("requirementStartTime")).p("rUpdateTime", q.get("requirementUpdateTime"))
				.p("rIsMorE", 0).p("rIsEvaluate", num(q.get("evaluateState"))).p("rIsCandidate", cands(q).isEmpty() ? 0 : 1)
				.p("rIsPay", num(q.get("rIsPay"))).p("rcSize", cands(q).size()).p("rMoney", num(q.get("rMoney")))
				.p("rOUGuid", str(q.get("orderUserGuid"))).p("rDealMoney", num(q.get("rDealMoney")))
				.p("rPostSalary", str(q.getOrDefault("rPostSalary", ""))).p("rPropMoney", num(q.get("rPropMoney")))
				.p("propValues", list(q.get("propValues")));
		List<M> master = new ArrayList<>();
		if (pub != null)
			master.add(new M().p("uGuid", pub.get("userGuid")).p("uName", pub.get("userName")).p("uPhoto", pub.getOrDefault("userPhoto", ""))
					.p("uDPhone", pub.get("userPhone")).p("uType", num(pub.get("userType"))).p("uSex", num(pub.get("userSex")))
					.p("uRealName", pub.getOrDefault("userRealName", "")));
		List<M> emp = new ArrayList<>();
		if (ou != null) {
			M c = user(str(ou.get("userCompanyGuid")));
			List<M> oc = new ArrayList<>();
			if (c != null)
				oc.add(new M().p("oucDPhone", c.getOrDefault("detailIntermediaryPhone", c.get("userPhone"))).p("oucGuid", c.get("userGuid"))
						.p("oucName", c.get("userName")).p("oucPhoto", c.getOrDefault("userPhoto", ""))
						.p("oucRealName", c.getOrDefault("detailIntermediaryName", c.getOrDefault("userRealName", ""))));
			emp.add(new M().p("ouGuid", ou.get("userGuid")).p("ouName", ou.get("userName")).p("ouPhoto", ou.getOrDefault("userPhoto", ""))
					.p("ouDPhone", ou.get("userPhone")).p("ouType", num(ou.get("userType"))).p("ouSex", num(ou.get("userSex")))
					.p("ouRealName", ou.getOrDefault("userRealName", "")).p("ouCompany", oc));
		}
		return new M().p("req", List.of(rq)).p("master", master).p("emp", emp);
	}

	Object msgList(Req r, String kind) {
		List<M> l = new ArrayList<>();
		List<M> all = new ArrayList<>(reqs.values());
		all.sort((a, b) -> str(b.get("requirementUpdateTime")).compareTo(str(a.get("requirementUpdateTime"))));
		for (M q : all) {
			if (!relevant(q, r.user()))
				continue;
			// a short-term or product order only pushed to the user is offered by the company board ("tab") alone
			if (!kind.equals("tab") && str(q.get("requirementType")).matches("[34]") && !concerns(q, r.user()))
				continue;
			int st = stage(q);
			boolean keep;
			switch (kind) {
			case "tab": {
				int t = r.i("queryType", 0);
				// a customer's current orders (type 0) also hold those in service: history holds only 3, 4 and 5
				boolean own = r.user().equals(q.get("userGuid"));
				// the 订单 tab of a user that is not a company opens the customer's screens: it holds his own orders only
				if (num(user(r.user()).get("userType")) != 0 && !own) {
					keep = false;
					break;
				}
				keep = t == 0 ? (st == 0 || st == 1 || st == 6 || st == 9 || st == 10 || own && st == 2) : t == 1 ? st == 2 : (st == 3 || st == 4 || st == 5);
				break;
			}
			case "closed":
				keep = st == 3 || st == 4 || st == 5;
				break;
			case "type": {
				// "0": waiting for candidates (open, not applied for by this provider); "1": with candidates
				boolean mine = r.user().equals(q.get("userGuid")), applied = false;
				for (M c : cands(q))
					applied |= r.user().equals(c.get("userGuid"));
				String t = r.s("type");
				keep = t.isEmpty() || (t.equals("0") ? st == 0 || (st == 6 && !mine && !applied) : st == 6 && (mine || applied));
				break;
			}
			default:
				keep = true;
			}
			if (keep)
				l.add(msgRow(q));
		}
		M m = page(l, r);
		// the history list (HistoryOrderActivity) shows "no orders" on 203
		if (num(m.get("code")) == 203 && !kind.equals("closed"))
			m.put("code", 200);
		return m;
	}

	// ---------- payments ----------

	M userCoupon(String no) {
		if (no.isEmpty())
			return null;
		for (M uc : userCoupons)
			if (no.equals(uc.get("couponNo")) || no.equals(uc.get("ucGuid")))
				return uc;
		return null;
	}

	/** As above, or the owner's unused coupon of that kind: the app's coupon lists key a coupon by its couponGuid. */
	M userCoupon(String no, Object owner) {
		M found = userCoupon(no);
		if (found != null)
			return found;
		for (M uc : userCoupons)
			if (no.equals(uc.get("couponGuid")) && str(owner).equals(uc.get("userGuid")) && state(uc) == 0)
				return uc;
		return null;
	}

	M coupon(String g) {
		for (M c : coupons)
			if (g.equals(c.get("couponGuid")))
				return c;
		return new M();
	}

	void book(String userGuid, String action, int money, String desc) {
		M u = user(userGuid);
		accountBook.add(0, new M().p("userGuid", userGuid).p("photo", u == null ? "" : u.getOrDefault("userPhoto", ""))
				.p("action", action).p("money", String.valueOf(money)).p("time", now()).p("desc", desc));
	}

	/** rIsPay as the app reads it (RequirementHttp, the order screens): 3 unpaid, 1 paid online, 2 paid offline. */
	static boolean paid(M q) {
		return num(q.get("rIsPay")) == 1 || num(q.get("rIsPay")) == 2;
	}

	/** Marks a requirement paid: uses the coupon, credits the provider, stores the deal. */
	Object settle(M q, String way, int payWay, int deal, int amount, String couponNo) {
		if (q == null)
			return env(7002, "没有该需求");
		if (paid(q))
			return env(8001, "该需求已支付");
		if (stage(q) != 2 && stage(q) != 3 && stage(q) != 10)
			return env(8002, "该需求当前不能支付");
		if (!couponNo.isEmpty()) {
			M uc = userCoupon(couponNo, q.get("userGuid"));
			if (uc == null || num(uc.get("ucState")) != 0 || !str(q.get("userGuid")).equals(uc.get("userGuid")))
				return env(7014, "优惠券不可用");
			int pull = num(coupon(str(uc.get("couponGuid"))).get("couponPullPrice"));
			if (amount < pull)
				return env(7014, "订单金额未满" + pull + "元，不能使用该优惠券");
			uc.p("ucState", 1).p("ucUseTime", now()).p("usedRequirementGuid", q.get("requirementGuid"));
			q.put("couponNo", uc.get("couponNo"));
		}
		q.p("rIsPay", payWay == 3 ? 2 : 1).p("rDealMoney", deal).p("amountMoney", amount).p("payWay", payWay).p("payTime", now())
				.p("payWayName", way);
		// a paid product order waits in stage 9, 已支付，等待确认, for the company that takes it (dispatch), credited then
		if (stage(q) == 10)
			q.put("requirementStage", 9);
		credit(q);
		touch(q);
		return ok();
	}

	/** Credits the order's provider (a worker's company) with what the customer paid, but for an offline payment. */
	void credit(M q) {
		// the whole amount: what the customer paid (rDealMoney) and what a coupon took off it
		int payWay = num(q.get("payWay")), credit = num(q.get("amountMoney"));
		M ou = user(str(q.get("orderUserGuid")));
		M payee = ou != null && user(str(ou.get("userCompanyGuid"))) != null ? user(str(ou.get("userCompanyGuid"))) : ou;
		if (payee != null && payWay != 3) {
			payee.p("userAccountMoney", num(payee.get("userAccountMoney")) + credit)
					.p("mayTurnOutMoney", num(payee.get("mayTurnOutMoney")) + credit);
			book(str(payee.get("userGuid")), "0", credit, "需求" + q.get("requirementNumber") + "收款（" + q.get("payWayName") + "）");
		}
	}

	Object balancePay(Req r) {
		M q = req(r);
		if (q == null)
			return env(7002, "没有该需求");
		M u = user(str(q.get("userGuid")));
		if (!codeOk(str(u.get("userPhone")), r.s("verifyCode")))
			return env(1005, "验证码错误");
		int deal = r.i("requirementDealMoney", 0);
		if (num(u.get("userAccountMoney")) < deal)
			return env(8003, "余额不足");
		Object res = settle(q, "余额", 1, deal, r.i("requirementAmountMoney", deal), r.s("userCouponGuid"));
		if (num(((M) res).get("code")) == 200) {
			u.put("userAccountMoney", num(u.get("userAccountMoney")) - deal);
			u.put("mayTurnOutMoney", Math.max(0, num(u.get("mayTurnOutMoney")) - deal));
			book(str(u.get("userGuid")), "1", deal, "需求" + q.get("requirementNumber") + "余额支付");
		}
		return res;
	}

	Object pay(Req r, String way, int payWay) {
		int amount = r.i("requirementAmountMoney", 0);
		int deal = payWay == 2 ? 0 : r.i("requirementDealMoney", amount);
		if (payWay == 2) {
			M uc = req(r) == null ? null : userCoupon(r.s("userCouponGuid"), req(r).get("userGuid"));
			if (uc == null || num(coupon(str(uc.get("couponGuid"))).get("couponCutPrice")) < amount)
				return env(7014, "优惠券金额不足以支付");
		}
		return settle(req(r), way, payWay, deal, amount, r.s("userCouponGuid"));
	}

	Object afterPay(Req r) {
		M q = req(r);
		if (q == null)
			return env(7002, "没有该需求");
		List<M> pv = new ArrayList<>();
		// itemPrice with its decimal part ("8.0"), which PayRequestAdapter cuts off to show ￥8
		for (M i : list(q.get("propValues")))
			pv.add(new M().p("itemName", i.get("itemName")).p("itemPrice", String.valueOf((double) num(i.get("itemPrice"))))
					.p("itemWorkload", String.valueOf(i.get("itemWorkload"))).p("itemUnit", str(i.get("itemUnit"))));
		M uc = userCoupon(str(q.get("couponNo")));
		// isEvaluate "0": the customer has evaluated, so PayZysuccessActivity offers sharing instead
		return ok().p("requirement", new M().p("amountMoney", String.valueOf(num(q.getOrDefault("amountMoney", q.get("rMoney")))))
				.p("productName", q.get("workName"))
				.p("couponCutPrice", uc == null ? "0" : String.valueOf(num(coupon(str(uc.get("couponGuid"))).get("couponCutPrice"))))
				.p("dealMoney", String.valueOf(num(q.get("rDealMoney")))).p("requirementStage", String.valueOf(stage(q)))
				.p("requirementStartTime", q.get("requirementStartTime")).p("nowTime", now())
				.p("isEvaluate", (num(q.get("evaluateState")) & 1) != 0 ? "0" : "1").p("requirementPV", Json.write(pv)));
	}

	/** A pending online payment or recharge; the payment itself stays with the app's billing stand-ins. */
	String payOrder(Req r, String channel, boolean recharge) {
		String no = new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + String.format("%04d", payOrders.size());
		payOrders.add(new M().p("tradeNo", no).p("channel", channel).p("recharge", recharge)
				.p("userGuid", r.user()).p("requirementGuid", r.s("requirementGuid"))
				.p("money", recharge ? r.i("rechargeMoney", 0) : r.i("requirementPayMoney", 0))
				.p("userCouponGuid", r.s("userCouponGuid")).p("state", "unpaid").p("time", now()));
		return no;
	}

	/** The Alipay merchant's RSA private key (PKCS#8, Base64) that the app signs orders with; made once per server. */
	final String merchantKey = rsaKey();

	static String rsaKey() {
		try {
			java.security.KeyPairGenerator g = java.security.KeyPairGenerator.getInstance("RSA");
			g.initialize(1024);
			return java.util.Base64.getEncoder().encodeToString(g.generateKeyPair().getPrivate().getEncoded());
		} catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}

	Object aliParams(Req r, boolean recharge) {
		String no = payOrder(r, "alipay", recharge);
		M m = ok().p("partner", "2088000000000000").p("privateKey", merchantKey)
				.p("notifyUrl", "http://svc.example:9080" + BASE + "alipay/Notify.action");
		if (recharge)
			m.put("outTradeNo", no);
		return m;
	}

	Object wxPrepay(Req r, boolean recharge) {
		String no = payOrder(r, "wxpay", recharge);
		String nonce = md5(no).substring(0, 16);
		String ts = String.valueOf(System.currentTimeMillis() / 1000);
		// The sign is MD5 of the nonce, trade number and time, not as WeChat Pay signs an app
		// payment (MD5 of the sorted key=value parameters with the merchant key, upper-cased); the
		// WeChat stub's sendReq returns false, so no request carrying it is sent.
		return ok().p("appid", "wx0000000000000000").p("noncestr", nonce).p("partnerid", "1900000000")
				.p("prepayid", "wx" + no).p("timestamp", ts).p("sign", md5(nonce + no + ts));
	}

	Object accountBook(Req r) {
		List<M> l = new ArrayList<>();
		for (M e : accountBook)
			if (r.user().equals(e.get("userGuid")))
				l.add(pick(e, "photo", "action", "money", "time", "desc"));
		return page(l, r);
	}

	Object dealRecords(Req r) {
		List<M> l = new ArrayList<>();
		for (M q : reqs.values())
			if (paid(q) && relevant(q, r.user()))
				l.add(new M().p("requirementPayTime", q.get("payTime")).p("requirementDealMoney", num(q.get("rDealMoney")))
						.p("requirementPayWay", num(q.get("payWay"))).p("workName", q.get("workName")));
		return rows(l);
	}

	Object bankCardMoney(Req r) {
		M u = user(r.user());
		if (u == null)
			return env(205, "请重新登录");
		M c = bankCards.get(r.user());
		if (c == null)
			return env(14004, "没有绑定银行卡").p("mayTurnOutMoney", num(u.get("mayTurnOutMoney")));
		return ok().p("bankCard", c).p("mayTurnOutMoney", num(u.get("mayTurnOutMoney")));
	}

	Object bindCard(Req r) {
		M u = user(r.user());
		if (u == null)
			return env(205, "请重新登录");
		M bank = null;
		for (M b : banks)
			if (r.s("bankGuid").equals(b.get("bankGuid")))
				bank = b;
		if (bank == null || r.s("bankCardNumber").length() < 12)
			return env(14001, "银行卡信息不正确");
		// the type as sent; the app's form (ManageAddBankActivity) binds a card in the holder's real name, a personal (1) account
		bankCards.put(r.user(), new M().p("bankCardGuid", guid()).p("bankCardNumber", r.s("bankCardNumber"))
				.p("bankCardAccountType", r.i("bankCardAccountType", 1)).p("bankLogo", bank.get("bankLogo")).p("bankName", bank.get("bankName"))
				.p("bankCardAccountName", r.s("bankCardAccountName")).p("bankGuid", bank.get("bankGuid")));
		return ok();
	}

	Object withdrawInsert(Req r) {
		String g = r.login;
		M card = null;
		for (Map.Entry<String, M> e : bankCards.entrySet())
			if (r.s("userBankCardGuid").equals(e.getValue().get("bankCardGuid"))) {
				card = e.getValue();
				g = e.getKey();
			}
		M u = user(g);
		if (u == null || card == null)
			return env(14004, "没有绑定银行卡");
		int money = r.i("withdrawMoney", -1);
		if (money <= 0 || money > num(u.get("mayTurnOutMoney")))
			return env(206, "可提现金额不足");
		u.p("mayTurnOutMoney", num(u.get("mayTurnOutMoney")) - money).p("userAccountMoney", num(u.get("userAccountMoney")) - money);
		withdrawals.add(0, new M().p("userGuid", g).p("withdrawTime", now()).p("withdrawState", 1).p("withdrawMoney", money)
				.p("bankCardGuid", card.get("bankCardGuid")));
		book(g, "1", money, "提现到" + card.get("bankName"));
		return ok();
	}

	Object withdrawList(Req r) {
		List<M> l = new ArrayList<>();
		for (M w : withdrawals)
			if (r.user().equals(w.get("userGuid")))
				l.add(pick(w, "withdrawTime", "withdrawState", "withdrawMoney"));
		return ok().p("rows", l).p("total", l.size());
	}

	// ---------- coupons ----------

	List<M> suitWork(M c) {
		List<M> l = new ArrayList<>();
		for (Object w : c.get("suitWork") instanceof List ? (List<?>) c.get("suitWork") : List.of())
			l.add(new M().p("workGuid", str(w)).p("workName", workName(str(w))));
		return l;
	}

	String suitWorkNames(M c) {
		StringBuilder b = new StringBuilder();
		for (M w : suitWork(c))
			b.append(b.length() > 0 ? "/" : "").append(w.get("workName"));
		return b.toString();
	}

	M companyRow(M u) {
		return new M().p("detailIntermediaryName", u.getOrDefault("detailIntermediaryName", ""))
				.p("intermediaryPhoto", u.getOrDefault("userPhoto", "")).p("detailUserGuid", u.get("userGuid"))
				.p("detailUserType", num(u.get("userType"))).p("serveAddress", u.getOrDefault("detailIntermediaryAddress", ""))
				.p("userEvaluateEmployee", num(u.get("userEvaluateEmployee"))).p("userName", u.get("userName"))
				.p("userPost", postRows(u));
	}

	List<M> suitCompanies(M c) {
		List<M> l = new ArrayList<>();
		List<?> only = c.get("suitCompany") instanceof List ? (List<?>) c.get("suitCompany") : List.of();
		for (M u : users.values())
			if (num(u.get("userType")) == 0 && (only.isEmpty() ? suitWork(c).stream().anyMatch(w -> post(u, str(w.get("workGuid"))) != null)
					: only.contains(u.get("userGuid"))))
				l.add(companyRow(u));
		return l;
	}

	/** A user coupon as the app reads it; its ucState counts from 1 (1 unused, 2 used, 3 expired). */
	M ucRow(M uc) {
		M c = coupon(str(uc.get("couponGuid")));
		return new M().p("couponGuid", uc.get("couponGuid")).p("couponNo", uc.get("couponNo"))
				.p("ucStartTime", uc.get("ucStartTime")).p("ucEndTime", uc.get("ucEndTime"))
				.p("ucUseTime", str(uc.getOrDefault("ucUseTime", ""))).p("ucState", state(uc) + 1)
				.p("couponTitle", c.get("couponTitle")).p("couponSuitWorkType", num(c.get("couponSuitWorkType")))
				.p("couponSuitWorks", suitWorkNames(c)).p("couponType", num(c.get("couponType")))
				.p("couponPullPrice", num(c.get("couponPullPrice"))).p("couponCutPrice", num(c.get("couponCutPrice")));
	}

	int state(M uc) {
		int s = num(uc.get("ucState"));
		if (s == 0 && str(uc.get("ucEndTime")).compareTo(now()) < 0)
			uc.put("ucState", s = 2);
		return s;
	}

	List<M> couponRows(String userGuid, int st) {
		List<M> l = new ArrayList<>();
		for (M uc : userCoupons)
			if (userGuid.equals(uc.get("userGuid")) && (st < 0 || state(uc) == st))
				l.add(ucRow(uc));
		return l;
	}

	Object couponDetail(Req r) {
		M uc = userCoupon(r.s("couponNo"));
		M c = uc != null ? coupon(str(uc.get("couponGuid"))) : coupon(r.s("couponGuid"));
		if (c.isEmpty())
			return env(203, "没有该优惠券");
		M row = ucRow(uc != null ? uc : new M().p("couponGuid", c.get("couponGuid")).p("couponNo", "").p("ucStartTime", "")
				.p("ucEndTime", "").p("ucState", 0));
		row.p("couponSuitCompanyType", num(c.get("couponSuitCompanyType"))).p("couponDetail", str(c.get("couponDetail")))
				.p("suitWork", suitWork(c)).p("suitCompany", suitCompanies(c));
		return rows(List.of(row));
	}

	Object suitableCoupons(Req r) {
		List<M> l = new ArrayList<>();
		// the product screens (ProductSuccess › Payment) send the product's guid as workGuid: match its work
		String wg = workOf(r.s("workGuid"));
		for (M uc : userCoupons) {
			if (!r.user().equals(uc.get("userGuid")) || state(uc) != 0)
				continue;
			M c = coupon(str(uc.get("couponGuid")));
			boolean work = suitWork(c).isEmpty() || wg.isEmpty()
					|| suitWork(c).stream().anyMatch(w -> wg.equals(w.get("workGuid")));
			boolean company = r.s("detailGuid").isEmpty()
					|| suitCompanies(c).stream().anyMatch(x -> r.s("detailGuid").equals(x.get("detailUserGuid")));
			if (work && company)
				l.add(ucRow(uc));
		}
		return page(l, r);
	}

	Object couponCompanies(Req r) {
		M c = coupon(r.s("couponGuid"));
		return c.isEmpty() ? env(203, "没有该优惠券") : page(suitCompanies(c), r);
	}

	Object companyCoupons(Req r) {
		List<M> l = new ArrayList<>();
		for (M uc : userCoupons)
			if (r.s("detailUserGuid").equals(uc.get("usedByCompany"))) {
				M c = coupon(str(uc.get("couponGuid")));
				M u = user(str(uc.get("userGuid")));
				List<String> names = new ArrayList<>();
				for (M w : suitWork(c))
					names.add(str(w.get("workName")));
				l.add(new M().p("couponNo", uc.get("couponNo")).p("suitWork", names)
						.p("couponCutPrice", num(c.get("couponCutPrice"))).p("ucUserRealName", u == null ? "" : u.get("userRealName"))
						.p("couponSuitWorkType", num(c.get("couponSuitWorkType"))));
			}
		return page(l, r);
	}

	/** A shop checks (use=false) or redeems (use=true) a customer's coupon by its number. */
	Object redeem(Req r, boolean use) {
		String a = r.s("couponNo"), b = r.s("detailUserGuid");
		String no = user(a) != null ? b : a, shop = user(a) != null ? a : b;
		M uc = userCoupon(no);
		if (uc == null)
			return env(9001, "优惠券不存在");
		if (state(uc) != 0)
			return env(9002, state(uc) == 1 ? "优惠券已使用" : "优惠券已过期");
		M c = coupon(str(uc.get("couponGuid")));
		if (suitCompanies(c).stream().noneMatch(x -> shop.equals(x.get("detailUserGuid"))))
			return env(9003, "该优惠券不适用于本店");
		if (use)
			uc.p("ucState", 1).p("ucUseTime", now()).p("usedByCompany", shop);
		return ok();
	}

	Object exchange(Req r) {
		String a = r.s("userGuid"), b = r.s("exchangeCode");
		String g = user(a) != null ? a : b, code = user(a) != null ? b : a;
		if (user(g) == null)
			return env(205, "请重新登录");
		for (M c : coupons)
			if (code.equalsIgnoreCase(str(c.get("exchangeCode")))) {
				for (M uc : userCoupons)
					if (g.equals(uc.get("userGuid")) && c.get("couponGuid").equals(uc.get("couponGuid")))
						return env(9004, "您已兑换过该优惠券");
				int days = num(c.getOrDefault("validDays", 30));
				SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				userCoupons.add(new M().p("ucGuid", guid()).p("couponGuid", c.get("couponGuid"))
						.p("couponNo", String.valueOf(10000000 + random.nextInt(89999999))).p("userGuid", g).p("ucState", 0)
						.p("ucStartTime", now()).p("ucEndTime", f.format(new Date(System.currentTimeMillis() + days * 86400000L)))
						.p("ucUseTime", ""));
				return env(200, "兑换成功！获得" + c.get("couponTitle"));
			}
		return env(9005, "兑换码无效");
	}

	// ---------- contacts, messages, tips ----------

	Object addContact(Req r) {
		String key = r.s("userGuid") + ">" + r.s("userLinkGuid");
		if (user(r.s("userLinkGuid")) == null)
			return env(1001, "没有该用户");
		if (r.i("contactType", 0) == 1)
			follows.remove(key);
		else if (follows.add(key))
			followedAt.put(key, now());
		return ok();
	}

	Object contacts(Req r, boolean fans) {
		List<M> l = new ArrayList<>();
		for (String f : follows) {
			String[] ab = f.split(">");
			if (!ab[fans ? 1 : 0].equals(r.user()) || followedAt.getOrDefault(f, "").compareTo(r.s("time")) < 0)
				continue;
			M u = user(ab[fans ? 0 : 1]);
			if (u == null)
				continue;
			StringBuilder post = new StringBuilder();
			for (M p : postRows(u))
				post.append(post.length() > 0 ? "," : "").append(p.get("workName"));
			M company = user(str(u.get("userCompanyGuid")));
			l.add(pick(u, "userGuid", "userName", "userRealName", "userPhoto", "userType", "userAnnear")
					.p("userSpell", u.getOrDefault("userSpell", u.get("userName"))).p("userCompany", company == null ? "" : company.getOrDefault("detailIntermediaryName", ""))
					.p("intermediaryName", u.getOrDefault("detailIntermediaryName", "")).p("userPost", post.toString()));
		}
		return ok().p("time", now()).p("total", l.size()).p("rows", l);
	}

	Object messageHeartbeat(Req r) {
		List<M> pending = inbox.remove(r.user());
		Map<String, M> bySender = new LinkedHashMap<>();
		if (pending != null)
			for (M msg : pending) {
				M g = bySender.computeIfAbsent(str(msg.get("sendUserGuid")), k -> pick(msg, "sendUserGuid", "userType",
						"userRealName", "userPhoto").p("total", 0).p("message", new ArrayList<M>()));
				@SuppressWarnings("unchecked")
				List<M> ms = (List<M>) g.get("message");
				ms.add(pick(msg, "messageGuid", "messageType", "messageContent", "voiceMessage", "messageTime"));
				g.put("total", ms.size());
			}
		List<M> l = new ArrayList<>(bySender.values());
		return ok().p("rows", l).p("total", l.size()).p("systemTime", now());
	}

	Object sendMessage(Req r) {
		String to = r.s("receiveUserGuid").isEmpty() ? r.s("toUserGuid") : r.s("receiveUserGuid");
		if (user(to) == null)
			return env(1001, "没有该用户");
		notify(to, r.user(), r.s("messageContent"));
		return ok();
	}

	Object lifeTips(Req r) {
		String since = r.s("latestTime");
		List<M> l = new ArrayList<>();
		for (M t : tips)
			if (str(t.get("Time")).compareTo(since) > 0)
				l.add(t);
		if (l.isEmpty())
			return env(203, "没有新的生活小贴士");
		return ok().p("rows", new M().p("currentTime", now()).p("Info", Json.write(l)));
	}

	Object crashLog(Req r) {
		crashLogs.add(new M().p("crashLogFileName", r.s("crashLogFileName")).p("url", r.s("crashLog")).p("time", now()));
		System.out.println("[stubserver] crash log received: " + r.s("crashLogFileName") + " -> " + r.s("crashLog"));
		return ok();
	}

	// ---------- pages, weather, version, files ----------

	Reply page(String name) {
		String title = name.replace(".html", "").replace('/', ' ');
		for (M p : products)
			if (name.equals(p.get("infoPage")) || name.endsWith("/" + p.get("infoPage")))
				return Reply.text("text/html", "<html><head><meta charset='utf-8'><title>" + p.get("productName")
						+ "</title></head><body><h2>" + p.get("productName") + "</h2><p>" + p.getOrDefault("productDesc", "")
						+ "</p><p>" + p.getOrDefault("productServerContent", "") + "</p><p>" + p.getOrDefault("productPrice", "")
						+ p.getOrDefault("productPriceUnit", "") + "</p></body></html>");
		return Reply.text("text/html", "<html><head><meta charset='utf-8'><title>" + title + "</title></head><body><h2>"
				+ title + "</h2></body></html>");
	}

	Reply weather(String path) {
		String id = path.substring(path.lastIndexOf('/') + 1).replace(".html", "");
		File f = new File(dir, "weather/" + id + ".json");
		if (!f.isFile())
			return new Reply(404, "text/plain", "no such city".getBytes(StandardCharsets.UTF_8));
		try {
			M w = m(Json.parse(new String(Files.readAllBytes(f.toPath()), StandardCharsets.UTF_8)));
			M info = m(path.startsWith("/data/sk/") ? w.get("sk") : w.get("forecast"));
			info.put("cityid", id);
			if (path.startsWith("/data/sk/"))
				info.put("time", new SimpleDateFormat("HH:mm").format(new Date()));
			else
				info.put("date_y", new SimpleDateFormat("yyyy年M月d日").format(new Date()));
			return Reply.text("text/html", Json.write(new M().p("weatherinfo", info)));
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	Reply versionXml() {
		return Reply.text("text/xml", "<?xml version=\"1.0\" encoding=\"utf-8\"?>\n<info>\n<versionCode>"
				+ version.getOrDefault("versionCode", 1) + "</versionCode>\n<versionName>" + version.getOrDefault("versionName", "")
				+ "</versionName>\n<versionType>" + version.getOrDefault("versionType", 0) + "</versionType>\n"
				+ "<apk_url>http://svc.example:7080/family.apk</apk_url>\n<summary>" + version.getOrDefault("summary", "")
				+ "</summary>\n<feature_url>http://svc.example:7080/log.html</feature_url>\n</info>\n");
	}

	/** The download the update offers: a small archive naming the version (no real package exists here). */
	Reply apk() {
		try {
			ByteArrayOutputStream b = new ByteArrayOutputStream();
			try (ZipOutputStream z = new ZipOutputStream(b)) {
				z.putNextEntry(new ZipEntry("version.txt"));
				z.write(("versionCode=" + version.getOrDefault("versionCode", 1) + "\nversionName="
						+ version.getOrDefault("versionName", "") + "\n").getBytes(StandardCharsets.UTF_8));
				z.closeEntry();
			}
			return new Reply(200, "application/vnd.android.package-archive", b.toByteArray());
		} catch (IOException e) {
			throw new IllegalStateException(e);
		}
	}

	/** seed.json as read, pictures under their full-size paths: the pictures it names are the only ones served without an upload. */
	private String seedText = "";

	/** Uploaded files; a seed picture that was never uploaded is drawn as a solid square coloured by its name. */
	Reply file(String path) {
		path = path.replace("/Small", "/"); // a picture's small copy ("Small" before its name) and its full size: one file here
		if (path.startsWith("/familyFiles/file/") && !path.contains("..")) {
			File f = new File(uploads, path.substring("/familyFiles/file/".length()));
			if (f.isFile())
				try {
					String n = f.getName().toLowerCase();
					return new Reply(200, n.endsWith(".png") ? "image/png" : n.endsWith(".txt") || n.endsWith(".log") ? "text/plain"
							: n.endsWith(".amr") || n.endsWith(".mp3") ? "audio/mpeg" : "image/jpeg", Files.readAllBytes(f.toPath()));
				} catch (IOException e) {
					throw new IllegalStateException(e);
				}
		}
		String n = path.toLowerCase();
		if ((n.endsWith(".png") || n.endsWith(".jpg") || n.endsWith(".jpeg") || n.endsWith(".gif")) && seedText.contains(":7080" + path + "\"")) {
			BufferedImage img = new BufferedImage(96, 96, BufferedImage.TYPE_INT_RGB);
			Color c = Color.getHSBColor((path.hashCode() & 0xffff) / 65535f, 0.45f, 0.85f);
			java.awt.Graphics2D g = img.createGraphics();
			g.setColor(c);
			g.fillRect(0, 0, 96, 96);
			g.dispose();
			try {
				ByteArrayOutputStream b = new ByteArrayOutputStream();
				ImageIO.write(img, "png", b);
				return new Reply(200, "image/png", b.toByteArray());
			} catch (IOException e) {
				throw new IllegalStateException(e);
			}
		}
		return new Reply(404, "text/plain", ("not found " + path).getBytes(StandardCharsets.UTF_8));
	}
}
