/*
 * Wraps the agency's company and employee endpoints on the server. Each request method builds a
 * string map of parameters and sends it through HttpHelper, either as a GET or as a POST with a
 * second map of file fields, then parses the JSON reply, where only a "code" of 200 counts as
 * success. Failures store a message and code in instance fields that the caller reads through
 * getErrorMsg and getErrorCode after a false or null result; nothing clears them on success, so
 * they describe the latest failure, not the latest call. Results travel in reused Detail,
 * ProductItem, Questionnaire and Work beans, and the mapping between JSON keys and bean setters is
 * fixed by the parsing and request-building code, so reads and writes must use the same slots.
 */
package com.brinero.jiawu.company.http;

import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.model.coupon.Detail;
import com.brinero.jiawu.model.coupon.ProductItem;
import com.brinero.jiawu.model.coupon.Questionnaire;
import com.brinero.jiawu.overall.conf.ApiUrlConfig;
import com.brinero.jiawu.overall.conf.Constants;
import com.brinero.jiawu.overall.helper.HttpHelper;
import com.brinero.jiawu.overall.helper.PrefsHelper;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class CompanyHttp {
	
	/**
	 * Message of the latest failure, taken from the server's "msg", from HttpHelper's last error,
	 * from an exception or from a fixed string; null until some call fails.
	 */
	private String errorMsg;
	/**
	 * Code of the latest failure: the server's "code", or 404 when the reply came back empty; -1
	 * means no failure has been recorded yet. A JSON parse failure sets errorMsg but leaves this
	 * code as it was.
	 */
	private int errorCode = -1;
	/**
	 * Sends every request; its getLastError supplies the message in most methods when a reply is
	 * empty.
	 */
	private HttpHelper httpHelper;
	/**
	 * Kept so the add and update methods can read the signed-in account's stored "userGuid"
	 * through PrefsHelper.
	 */
	private Context context;
	
	public CompanyHttp(Context context){
		httpHelper = new HttpHelper(context);
		this.context = context;
	}
	
	/**
	 * 解析员工列表
	 * @param items
	 * @return
	 */
	private List parseEmployees(JSONArray items) {
		// Turns each element of the server's "rows" array into a ProductItem, keeping the array's
		// order; an empty array gives an empty list.
		List list = new ArrayList<ProductItem> ();
		for(int i=0; i<items.length(); i++){
			ProductItem item = new ProductItem();
			JSONObject product = items.optJSONObject(i);
			item.setSku(product.optString("userGuid"));			//员工GUID
			item.setTitle(product.optString("userRealName"));	//真实姓名
			item.setSummary(product.optString("userPhoto"));
			item.setDescription(product.optString("bigUserPhoto"));
			item.setImageUrl(product.optString("detailIntermediaryUserNumber"));	//员工证件编号
			item.setThumbUrl(product.optString("detailIdcard"));	//身份证号
			item.setTag(product.optString("detailPhone"));		//联系方式
			// userSex, userAge, detailRecord and userTotalExperience are read with optInt, so a
			// missing or non-numeric value becomes 0.
			item.setStock(product.optInt("userSex"));			//性别
			item.setMinStock(product.optInt("userAge"));      	//年龄
			item.setMaxStock(product.optInt("detailRecord"));
			item.setReorderLevel(product.optInt("userTotalExperience"));      	//工作经验(年限)
			item.setLocation(product.optString("userAddressDetail"));      	//家庭住址
			item.setExtraInfo(product.optString("userBirthday"));      	//出生年月
			item.setAuthor(product.optString("detailIdcardElectronic"));
			item.setLink(product.optString("bigDetailIdcardElectronic"));
			item.setPublisher(product.optString("detailCensus"));      	//户籍所在地
			
			// Each entry of "userPost" becomes a Work holding a job name and GUID, and the whole
			// list is stored on the item through setVariants.
			List<Work> item2 = new ArrayList<Work> ();
			JSONArray itemList2 = product.optJSONArray("userPost");
			// optJSONArray returns null when "userPost" is absent or not an array, and the row
			// then gets an empty job list.
			for(int j=0; itemList2 != null && j<itemList2.length(); j++){
				Work item3 = new Work();
				JSONObject product2 = itemList2.optJSONObject(j);
				item3.setWorkName(product2.optString("workName"));
				item3.setWorkGuid(product2.optString("workGuid"));
				item2.add(item3);
			}
			item.setVariants(item2);
			list.add(item);
		}
		return list;
	}
	
	/**
	 * 构建图片上传至服务器的路径(URL)
	 * @param localPathUrl
	 * @return
	 */
	private String buildUploadPath(String localPathUrl) {
		// Only the last segment after File.separator is kept, so "/sdcard/a/b.jpg" becomes
		// imageDir + "/b.jpg"; two local files with the same name map to the same path.
		String fileName = getFileName(localPathUrl.trim());
		StringBuilder imageUrl = new StringBuilder();
		imageUrl.append(Constants.imageDir).append("/")
				.append(fileName);
		return imageUrl.toString();
	}
	
	/**
	 * 获取中介商账户认证状态及金额信息
	 * @param userGuid
	 * @return
	 */
	public Detail getCompanyStateMoney(String userGuid) {
		// Returns a Detail on success and null on any failure, including a 200 reply with no
		// usable row, so callers check for null and then read getErrorMsg.
		Detail item = null;
		Log.i("CompanyHttp", "CompanyHttp.getCompanyStateMoney methed into...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", userGuid);

		String responseStr = httpHelper.get(ApiUrlConfig.checkStateMoneyUrl, params);
		
		// An empty body is treated as a failed request: HttpHelper's last error becomes the
		// message, and the code is set to 404, a value chosen here, not one sent by the server.
		if("".equals(responseStr)){
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		}else{
			try {
				JSONObject data = new JSONObject(responseStr);
				int statusCode = data.optInt("code");
				// Only 200 counts as success; any other value, including 0 when "code" is missing,
				// takes the else branch and is stored as the error.
				if(statusCode == 200){
					item = new Detail();
					// Name carries the company GUID, the same slot that getCompanyDetails fills
					// and that submitCheckState and changeCompanyDetails send back as "userGuid".
					item.setName(userGuid);
					JSONArray orderArray = data.optJSONArray("rows");
					// Only the first row is read; an absent or empty "rows" returns null and
					// sets errorMsg.
					JSONObject obj = orderArray == null ? null : orderArray.optJSONObject(0);
					if (obj == null) {
						errorMsg = "服务器数据异常";
						return null;
					}
					// Missing numeric keys default to 0, so an absent accountMoney reads as a zero
					// balance rather than as an error.
					item.setQuantity(obj.optInt("checkState", 0)); 		//认证状态
					item.setDiscount(obj.optInt("accountMoney", 0)); 	//账户金额
					item.setStock(obj.optInt("couponCount", 0)); 			//优惠券数量
					item.setRemark(obj.optString("nowTime"));//服务器当前时间
					item.setSales(obj.optInt("mayTurnOutMoney", 0)); 	//可提现余额
				}else{
					errorMsg = data.optString("msg", "服务器数据异常");
					errorCode = data.optInt("code", 0);
				}
			} catch (JSONException e) {
				// A body that is not valid JSON object text ends up here; errorCode keeps its
				// previous value.
				e.printStackTrace();
				errorMsg = "服务器数据格式不正确";
			}
		}
		
		return item;
	}

	/**
	 * 获取错误提示信息
	 * @return
	 */
	public String getErrorMsg() {
		return errorMsg;
	}

	/**
	 * 提交认证申请
	 * @param detail
	 * @return
	 */
	public boolean submitCheckState(Detail detail) {
		boolean result = false;
		Log.i("CompanyHttp", "CompanyHttp.submitCheckState methed into...");
		
		Map<String, String> params = new HashMap<String, String>();
		// Only the GUID from getName() is sent; no other Detail field plays any part in this
		// request.
		params.put("userGuid", detail.getName());
		
		String responseStr = httpHelper.get(ApiUrlConfig.submitCheckUrl, params);
		
		if("".equals(responseStr)){
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		}else{
			try {
				JSONObject data = new JSONObject(responseStr);
				int statusCode = data.optInt("code");
				if(statusCode == 200){
					result = true;
				}else{
					errorMsg = data.optString("msg", "服务器数据格式不正确");
					errorCode = data.optInt("code", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器数据格式不正确";
			}
		}
		
		return result;
	}
	
	/**
	 * 更变公司信息
	 * @param detail
	 * @param lng
	 * @param lat
	 * @return
	 */
	public boolean changeCompanyDetails(Detail detail, 
							double lng, double lat) {
		boolean result = false;
		Log.i("CompanyHttp", "CompanyHttp.changeCompanyDetails methed into...");
		
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> fileParams = new HashMap<String, String>();
		// The company form travels in Detail's generic slots, the same ones getCompanyDetails
		// fills, so a Detail loaded there can be edited and sent back here.
		params.put("userGuid", detail.getName());
		params.put("detailIntermediaryName", detail.getCode());
		params.put("detailIntermediaryResponsiblePerson", detail.getUnit());
		params.put("detailIntermediaryRegisterTime", detail.getSpecification());
		params.put("detailIntermediaryBusinessTime", detail.getBrand());
		params.put("detailIntermediaryArea", detail.getModel());
		params.put("detailIntermediaryAddress", detail.getCategory());
		params.put("detailIntermediaryPhone", detail.getSubcategory());
		params.put("detailIntermediaryOtherInfo", detail.getMaterial());
		// A coordinate of exactly 0 is treated as unset and left out; any other value goes as
		// Double's text, so 116.5 is sent as "116.5".
		if(lng != 0) params.put("userCoordinateLng", lng+"");
		if(lat != 0) params.put("userCoordinateLat", lat+"");
		
		// Each of the four image slots goes into the file map only when it holds a value,
		// rewritten by buildUploadPath; blank slots are left out of the file map entirely.
		if(!CommonUtils.isBlank(detail.getColor())){
			fileParams.put("intermediaryElectronic", buildUploadPath(detail.getColor()));
		}
		
		if(!CommonUtils.isBlank(detail.getSize())){
			fileParams.put("smallIntermediaryElectronic", buildUploadPath(detail.getSize()));
		}
		
		if(!CommonUtils.isBlank(detail.getWeight())){
			fileParams.put("detailIntermediaryUserPhoto", buildUploadPath(detail.getWeight()));
		}
		
		if(!CommonUtils.isBlank(detail.getOrigin())){
			fileParams.put("smallDetailIntermediaryUserPhoto", buildUploadPath(detail.getOrigin()));
		}
		
		// The arguments are URL, then file map, then text map, the same order every POST in this
		// class uses.
		String responseStr = httpHelper.postWithParams(ApiUrlConfig.updateAgencyUrl, fileParams, params);
		
		if("".equals(responseStr)){
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		}else{
			try {
				JSONObject data = new JSONObject(responseStr);
				int statusCode = data.optInt("code");
				if(statusCode == 200){
					result = true;
				}else{
					errorMsg = data.optString("msg", "服务器数据格式不正确");
					errorCode = data.optInt("code", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器数据格式不正确";
			}
		}
		
		return result;
	}
	
	/**
	 * 增加雇佣劳务
	 * @param item
	 * @return
	 */
	public boolean addEmployee(ProductItem item) {
		boolean result = false;
		Log.i("CompanyHttp", "CompanyHttp.addEmployee methed into...");
		
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> fileParams = new HashMap<String, String>();
		// myUserGuid is the signed-in account read from preferences, falling back to an empty
		// string when none is stored; userGuid is the employee's own GUID, taken from getSku.
		params.put("myUserGuid", new PrefsHelper(context).getString("userGuid", ""));
		params.put("userGuid", item.getSku());
		// detailIntermediaryUserNumber is sent only when present; parseEmployees stores the same
		// key in imageUrl, so a listed item round-trips through this slot.
		if(!CommonUtils.isBlank(item.getImageUrl())){
			params.put("detailIntermediaryUserNumber", item.getImageUrl());
		}
		params.put("userRealName", item.getTitle());
		params.put("detailIdcard", item.getThumbUrl());
		params.put("detailPhone", item.getTag());
		// getStock() is an int, so appending "" yields its decimal text, and 1 is sent as "1";
		// getMaxStock below is converted the same way.
		if (!CommonUtils.isBlank(item.getStock()+"")) {
			params.put("userSex", item.getStock() + "");
		}
		if (!CommonUtils.isBlank(item.getExtraInfo())) {
			params.put("userBirthday", item.getExtraInfo());
		}
		if (!CommonUtils.isBlank(item.getLocation())) {
			params.put("userAddressDetail", item.getLocation());
		}
		if (!CommonUtils.isBlank(item.getMaxStock()+"")) {
			params.put("detailRecord", item.getMaxStock() + "");
		}
		if (!CommonUtils.isBlank(item.getPublisher())) {
			params.put("detailCensus", item.getPublisher());
		}
		
		// The image values go into the file map as given, with no buildUploadPath rewrite and no
		// http check, unlike updateEmployee.
		if(!CommonUtils.isBlank(item.getDescription())){
			fileParams.put("userPhoto", item.getDescription());
		}
		
		if(!CommonUtils.isBlank(item.getSummary())){
			fileParams.put("userSmallPhoto", item.getSummary());
		}
		
		if(!CommonUtils.isBlank(item.getLink())){
			fileParams.put("detailIdcardElectronic", item.getLink());
		}
		
		if(!CommonUtils.isBlank(item.getAuthor())){
			fileParams.put("smallDetailIdcardElectronic", item.getAuthor());
		}
		
		String responseStr = httpHelper.postWithParams(ApiUrlConfig.addContractEmployeeUrl, fileParams, params);
		
		// An empty reply gets a fixed network message here instead of HttpHelper's last error.
		if("".equals(responseStr)){
			errorMsg = "网络连接异常,请稍后重试!";
			errorCode = 404;
		}else{
			try {
				JSONObject data = new JSONObject(responseStr);
				int statusCode = data.optInt("code");
				if(statusCode == 200){
					result = true;
				}else{
					errorMsg = data.optString("msg", "服务器数据格式不正确");
					errorCode = data.optInt("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器数据格式不正确";
			}
		}
		
		return result;
	}
	
	/**
	 * 增加雇佣员工(带岗位)
	 * @param item
	 * @param post
	 * @return
	 */
	public boolean addEmployeeWithPost(ProductItem item, Questionnaire post) {
		boolean result = false;
		Log.i("CompanyHttp", "CompanyHttp.addEmployee methed into...");
		
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> fileParams = new HashMap<String, String>();
		params.put("myUserGuid", new PrefsHelper(context).getString("userGuid", ""));
		params.put("userGuid", item.getSku());
		params.put("userRealName", item.getTitle());
		params.put("detailIdcard", item.getThumbUrl());
		params.put("detailPhone", item.getTag());
		if (!CommonUtils.isBlank(item.getStock()+"")) {
			params.put("userSex", item.getStock() + "");
		}
		// workGuid comes from the post's formName, the slot where getCompanyDetails stores each
		// job's workGuid.
		params.put("workGuid", post.getFormName());
		// A salary remark without a dash is parsed as a whole number and sent as postRealSalary,
		// so "3000" goes as "3000"; a remark with a dash such as "3000-5000" is sent unchanged as
		// postSalary. A dash-free remark that is not an integer makes parseInt throw
		// NumberFormatException, and this method does not catch it.
		if (post.getRemark().contains("-") == false){
			params.put("postRealSalary", Integer.parseInt(post.getRemark())+"");
		}else{
			params.put("postSalary", post.getRemark()+"");
		}
		// Only the two photo fields are attached here, passed raw as in addEmployee; the ID card
		// images are not part of this request.
		if(!CommonUtils.isBlank(item.getDescription())){
			fileParams.put("userPhoto", item.getDescription());
		}
		
		if(!CommonUtils.isBlank(item.getSummary())){
			fileParams.put("userSmallPhoto", item.getSummary());
		}
		
		String responseStr = httpHelper.postWithParams(ApiUrlConfig.addEmpUrl, fileParams, params);
		
		if("".equals(responseStr)){
			errorMsg = "网络连接异常,请稍后重试!";
			errorCode = 404;
		}else{
			try {
				JSONObject data = new JSONObject(responseStr);
				int statusCode = data.optInt("code");
				if(statusCode == 200){
					result = true;
				}else{
					errorMsg = data.optString("msg", "服务器数据格式不正确");
					errorCode = data.optInt("code");
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器数据格式不正确";
			}
		}
		
		return result;
	}
	
	/**
	 * 增加公司岗位
	 * @param userGuid
	 * @param workGuid
	 * @return
	 */
	public boolean addCompanyPost(String userGuid, String workGuid){
		boolean result = false;
		Log.i("CompanyHttp", "CompanyHttp.addCompanyPost methed into...");
		
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", userGuid);
		params.put("workGuid", workGuid);

		// Links a job to the company with a GET carrying both GUIDs; deleteUserDetail undoes it
		// with the same two parameters.
		String responseStr = httpHelper.get(ApiUrlConfig.addUserPostUrl, params);
		
		if("".equals(responseStr)){
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		}else{
			try {
				JSONObject data = new JSONObject(responseStr);
				int statusCode = data.optInt("code");
				if(statusCode == 200){
					result = true;
				}else{
					errorMsg = data.optString("msg", "服务器数据格式不正确");
					errorCode = data.optInt("code", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器数据格式不正确";
			}
		}
		return result;
	}
	
	/**
	 * 获取错误码
	 * @return
	 */
	public int getErrorCode() {
		return errorCode;
	}
	
	/**
	 * 获取中介商公司详细信息
	 * @param userGuid
	 * @return
	 */
	public Detail getCompanyDetails(String userGuid) {
		Detail item = null;
		Log.i("CompanyHttp", "CompanyHttp.getCompanyDetails methed into...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", userGuid);

		new Detail();
		String responseStr = httpHelper.get(ApiUrlConfig.agencyDetailUrl, params);
		
		if("".equals(responseStr)){
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		}else{
			try {
				JSONObject data = new JSONObject(responseStr);
				int statusCode = data.optInt("code");
				if(statusCode == 200){
					// Once the code is 200 a Detail is returned even when "rows" is missing or
					// empty, and in that case none of its fields is set, not even the name.
					item = new Detail();
					JSONArray rowsArray = data.optJSONArray("rows");
					if(rowsArray != null && rowsArray.length()>0){
						// Only the first row is read; text keys default to an empty string, and
						// the four image keys use optString's own default, which is also an empty
						// string.
						JSONObject obj = rowsArray.optJSONObject(0);
						item.setName(userGuid);							//公司guid
						item.setCode(obj.optString("detailIntermediaryName", ""));		//公司名称
						item.setUnit(obj.optString("detailIntermediaryResponsiblePerson", ""));		//负责人
						item.setSpecification(obj.optString("detailIntermediaryRegisterTime", ""));	//注册时间
						item.setBrand(obj.optString("detailIntermediaryBusinessTime", ""));		//营业时间
						item.setModel(obj.optString("detailIntermediaryArea", ""));			//面积
						item.setCategory(obj.optString("detailIntermediaryAddress", ""));		//办公地址
						item.setSubcategory(obj.optString("detailIntermediaryPhone", ""));	//联系电话
						item.setMaterial(obj.optString("detailIntermediaryOtherInfo", ""));		//其他信息
						item.setColor(obj.optString("intermediaryElectronic"));
						item.setSize(obj.optString("smallIntermediaryElectronic"));
						// checkState uses optInt without a default, so a missing value reads as 0.
						item.setQuantity(obj.optInt("checkState"));	//认证状态
						item.setWeight(obj.optString("detailIntermediaryUserPhoto"));
						item.setOrigin(obj.optString("smallDetailIntermediaryUserPhoto"));

						JSONArray itemList2 = obj.optJSONArray("userPost");
						if(itemList2 != null){
							for(int i=0; i<itemList2.length(); i++){
								// Each job becomes a Questionnaire with workName in formId,
								// workGuid in formName and the company GUID in author, and is
								// appended to the Detail's item list.
								Questionnaire item2 = new Questionnaire();
								item2.setFormId(itemList2.optJSONObject(i).optString("workName", ""));
								item2.setFormName(itemList2.optJSONObject(i).optString("workGuid", ""));
								item2.setAuthor(userGuid);
								item.getItems().add(item2);
							}
						}
					}
					
				}else{
					errorMsg = data.optString("msg", "服务器数据异常");
					errorCode = data.optInt("code", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器数据格式不正确";
			}
		}
		
		return item;
	}

	/**
	 * 更新雇佣劳务
	 * @param item
	 * @return
	 */
	public boolean updateEmployee(ProductItem item) {
		boolean result = false;
		Log.i("CompanyHttp", "CompanyHttp.addEmployee methed into...");
		
		Map<String, String> params = new HashMap<String, String>();
		Map<String, String> fileParams = new HashMap<String, String>();
		// The text fields match addEmployee key for key; the two methods differ in how they handle
		// images, below.
		params.put("myUserGuid", new PrefsHelper(context).getString("userGuid", ""));
		params.put("userGuid", item.getSku());
		if(!CommonUtils.isBlank(item.getImageUrl())){
			params.put("detailIntermediaryUserNumber", item.getImageUrl());
		}
		params.put("userRealName", item.getTitle());
		params.put("detailIdcard", item.getThumbUrl());
		params.put("detailPhone", item.getTag());
		if (!CommonUtils.isBlank(item.getStock()+"")) {
			params.put("userSex", item.getStock() + "");
		}
		if (!CommonUtils.isBlank(item.getExtraInfo())) {
			params.put("userBirthday", item.getExtraInfo());
		}
		if (!CommonUtils.isBlank(item.getLocation())) {
			params.put("userAddressDetail", item.getLocation());
		}
		if (!CommonUtils.isBlank(item.getMaxStock()+"")) {
			params.put("detailRecord", item.getMaxStock() + "");
		}
		if (!CommonUtils.isBlank(item.getPublisher())) {
			params.put("detailCensus", item.getPublisher());
		}
		
		// A value containing "http" anywhere is taken as an image already on the server and is not
		// resent; any other value is treated as a local path and rewritten by buildUploadPath.
		if(!CommonUtils.isBlank(item.getDescription()) 
				&& item.getDescription().indexOf("http") == -1){
			fileParams.put("userPhoto", buildUploadPath(item.getDescription()));
		}
		
		if(!CommonUtils.isBlank(item.getSummary()) 
				&& item.getSummary().indexOf("http") == -1){
			fileParams.put("userSmallPhoto", buildUploadPath(item.getSummary()));
		}
		
		if(!CommonUtils.isBlank(item.getLink())
				&& item.getLink().indexOf("http") == -1){
			fileParams.put("detailIdcardElectronic", buildUploadPath(item.getLink()));
		}
		
		if(!CommonUtils.isBlank(item.getAuthor())
				&& item.getAuthor().indexOf("http") == -1){
			fileParams.put("smallDetailIdcardElectronic", buildUploadPath(item.getAuthor()));
		}
		
		String responseStr = httpHelper.postWithParams(ApiUrlConfig.updateContractEmployeeUrl, fileParams, params);
		
		if("".equals(responseStr)){
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		}else{
			try {
				JSONObject data = new JSONObject(responseStr);
				int statusCode = data.optInt("code");
				if(statusCode == 200){
					result = true;
				}else{
					errorMsg = data.optString("msg", "服务器数据格式不正确");
					errorCode = data.optInt("code", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = "服务器数据格式不正确";
			}
		}
		
		return result;
	}
	
	/**
	 * 删除公司岗位
	 * @param userGuid
	 * @param workGuid
	 * @return
	 */
	public boolean deleteUserDetail(String userGuid, String workGuid){
		boolean result = false;
		Log.i("CompanyHttp", "UserDetailHttp.deleteuserdetail methed into...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", userGuid);
		params.put("workGuid", workGuid);

		// Removes one job from the company by the same GUID pair that addCompanyPost sends.
		String responseStr = httpHelper.get(ApiUrlConfig.deleteUserPostUrl, params);
		Log.v("CompanyHttp", responseStr);
		
		if("".equals(responseStr)){
			errorMsg = httpHelper.getLastError();
			errorCode = 404;
		}else{
			try {
				JSONObject data = new JSONObject(responseStr);
				int statusCode = data.optInt("code");
				if(statusCode == 200){
					result = true;
				}else{
					errorMsg = data.optString("msg", "服务器数据格式不正确");
					errorCode = data.optInt("code", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Here a parse failure stores the exception's own text as the message instead of a
				// fixed string.
				errorMsg = e.toString();
			}
		}
		
		return result;
	}

	/**
	 * 获取员工列表
	 * @param userGuid
	 * @return
	 */
	public List getEmployeeList(String userGuid) {
		// Returns a list, possibly empty, on success and null otherwise. When CommonUtils.isBlank
		// accepts the reply, null comes back without errorMsg or errorCode being touched, so those
		// may still hold an earlier failure or be unset.
		List list = null;
		Map<String, String> params = new HashMap<String, String>();
		params.put("userGuid", userGuid);
		
		String responseStr = httpHelper.get(ApiUrlConfig.agencyEmployeeListUrl, params);
		Log.v("EmployeeOfIntermediary",responseStr);
		if (!CommonUtils.isBlank(responseStr)) {
			try {
				JSONObject data = new JSONObject(responseStr);
				int statusCode = data.optInt("code");
				if(statusCode == 200){
					if (data.optJSONArray("rows") != null) {
						// A 200 response without a "rows" array leaves the list null.
						list = parseEmployees(data.optJSONArray("rows"));
					}
				}else{
					errorMsg = data.optString("msg", "服务器数据格式不正确");
					errorCode = data.optInt("code", 0);
				}
			} catch (JSONException e) {
				e.printStackTrace();
				errorMsg = e.toString();
				Log.v("errMsg",errorMsg);
			}
		}
		return list;
	}
	
	/**
	 * 删除已签约的雇佣劳务
	 * @param myUserGuid
	 * @param userGuid
	 * @return
	 */
	public boolean deleteCompanyEmployee(String myUserGuid, String userGuid){
		boolean result = false;
		Log.i("CompanyHttp", "CompanyHttp.deleteCompanyEmployee methed into...");
		Map<String, String> params = new HashMap<String, String>();
		params.put("myUserGuid", myUserGuid);
		params.put("userGuid", userGuid);
		// Both GUIDs come from the caller here, whereas addEmployee reads myUserGuid from
		// preferences.
		String responseStr = httpHelper.get(ApiUrlConfig.deleteContractEmployeeUrl, params);
		Log.v("CompanyHttp", responseStr);
		
		if("".equals(responseStr)){
			errorMsg = "网络异常！请检查网络或稍后重试";
			errorCode = 404;
		}else{
			try {
				JSONObject data = new JSONObject(responseStr);
				int statusCode = data.optInt("code");
				if(statusCode == 200){
					result = true;
				}else{
					errorMsg = data.optString("msg", "服务器数据格式不正确");
					errorCode = data.optInt("code", 0);
				}
			} catch (JSONException e) {
				// The parse exception is dropped without a stack trace; only the fixed message is
				// kept.
				errorMsg = "数据异常！请稍后重试";
			}
		}
		
		return result;
	}
	
	/**
	 * 获取文件名(带后缀)
	 * 
	 * @param pathandname
	 * @return
	 */
	public String getFileName(String pathandname) {
		// Blank input returns an empty string. Otherwise the result is the text after the last
		// File.separator, or the whole string when there is none, because lastIndexOf gives -1 and
		// start becomes 0.
		String bits = pathandname.trim();
		if (CommonUtils.isEmpty(bits)) {
			return "";
		}
		// For "/sdcard/DCIM/a.jpg" the last separator sits at index 12, so start is 13 and the
		// result is "a.jpg". The index is taken on the untrimmed argument, so trailing spaces stay
		// unless the caller trimmed first, as buildUploadPath does.
		int start = pathandname.lastIndexOf(File.separator) + 1;
		return pathandname.substring(start);
	}
}
