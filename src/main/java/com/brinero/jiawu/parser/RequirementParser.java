/*
 * Turns a requirement-detail JSON response into one JobOrder, reading only the first element of
 * its "rows" array. The requirementGuid is stored as the order's title first and then reused as
 * the owning key on every SearchCriteria, the Settlement and each candidate. It must therefore be
 * set before those are built. The optional coupon, evaluation and order-post parts are read from
 * index 0 of their arrays when present, and missing scalar fields fall back to "" or negative
 * sentinels. The candidate list depends on requirementStage, which the order keeps in its minAge.
 */
package com.brinero.jiawu.parser;

import com.brinero.jiawu.dto.member.MemberBase;
import com.brinero.jiawu.dto.member.JobOrder;
import com.brinero.jiawu.dto.member.SearchCriteria;
import com.brinero.jiawu.dto.member.Settlement;
import com.brinero.jiawu.overall.util.CommonUtils;
import com.brinero.jiawu.overall.util.DateUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class RequirementParser {
    /**
     * Returns null for blank input; throws JSONException when rows is absent or empty, or when
     * evaluateState is set but requirementEvaluate is an empty array.
     */
    public static JobOrder parseRequirement(String jsonStr) throws JSONException {
        JobOrder order = null;

        if (CommonUtils.isBlank(jsonStr)) {
            return order;
        }

        order = new JobOrder();

        JSONObject jo = new JSONObject(jsonStr);
        JSONObject req = jo.getJSONArray("rows").getJSONObject(0);
        JSONArray couponLst = req.optJSONArray("requirementCoupon");
        // commentCount marks whether a coupon was found: it is 1 when index 0 is an object, 0 when
        // the array is empty or its first entry is not an object, and left untouched when the
        // array itself is missing.
        if (couponLst != null) {
            JSONObject coupon = couponLst.optJSONObject(0);
            if (coupon != null) {
                order.setServiceDetail(coupon.optString("couponNo", ""));
                // The numeric coupon fields default to -1 when absent.
                order.setScore(coupon.optInt("couponType", -1));
                order.setReviewCount(coupon.optInt("couponPullPrice", -1));
                order.setGoodCount(coupon.optInt("couponCutPrice", -1));
                order.setCommentCount(1);
            } else {
                order.setCommentCount(0);
            }
        }

        order.setJobTitle(req.optString("userRealName", ""));
        order.setCompanyName(req.optString("userName", ""));
        order.setRegion(req.optString("userGuid", ""));
        order.setIndustry(req.optString("userPhoto", ""));
        order.setStatus(req.optInt("userEvaluate", -1));
        order.setSummary(req.optString("userAnnear", ""));
        order.setEmail(req.optString("workName", ""));
        order.setPhone(req.optString("requirementWorkGuid", ""));
        // The title holds requirementGuid and is read back as the key further down, so this line
        // must stay before the criteria, settlement and candidate code.
        order.setTitle(req.optString("requirementGuid", ""));
        order.setWorkPlace(req.optString("requirementContactName", ""));
        order.setDistrict(req.optString("requirementContactPhone", ""));
        order.setSalaryText(req.optString("requirementNumber", ""));
        order.setAddress(req.optString("requirementAddress", ""));
        // The two timestamps use different patterns: publish time includes seconds, while start
        // time stops at minutes.
        order.setStartTime(DateUtil.parse(req.optString("requirementPublishTime", ""), "yyyy-MM-dd HH:mm:ss"));
        order.setCreateTime(DateUtil.parse(req.optString("requirementStartTime", ""), "yyyy-MM-dd HH:mm"));
        order.setAttachment(req.optString("requirementTimeStage", ""));

        // requirementType is kept in maxAge and defaults to 0.
        order.setMaxAge(req.optInt("requirementType", 0));

        List<SearchCriteria> criterias = new ArrayList<SearchCriteria>();
        // Each ask field becomes a text-valued criterion keyed by requirementGuid; the integer
        // asks default to -2, so the value "-2" marks an absent field.
        criterias.add(new SearchCriteria(order.getTitle(), "askSex", Integer.toString(req.optInt("requirementAskSex", -2))));
        criterias.add(new SearchCriteria(order.getTitle(), "askAge", Integer.toString(req.optInt("requirementAskAge", -2))));
        criterias.add(new SearchCriteria(order.getTitle(), "askWork", Integer.toString(req.optInt("requirementAskWork", -2))));
        criterias.add(new SearchCriteria(order.getTitle(), "askRecord", Integer.toString(req.optInt("requirementAskRecord", -2))));
        criterias.add(new SearchCriteria(order.getTitle(), "askOther", req.optString("requirementAskOther", "")));
        criterias.add(new SearchCriteria(order.getTitle(), "askNation", req.optString("requirementAskNation", "")));
        criterias.add(new SearchCriteria(order.getTitle(), "askCensus", req.optString("requirementAskCensus", "")));
        // The evaluate ask defaults to -1, not -2 like the other integer asks.
        criterias.add(new SearchCriteria(order.getTitle(), "askEvaluate", Integer.toString(req.optInt("requirementAskEvaluate", -1))));
        // Salary goes through Double.toString, so 3500 becomes "3500.0" and a missing salary
        // becomes "-1.0".
        criterias.add(new SearchCriteria(order.getTitle(), "askSalary", Double.toString(req.optDouble("requirementSalary", -1))));
        order.setWorkExperiences(criterias);

        // requirementStage is stored as minAge and selects the candidate branch in the switch
        // below.
        order.setMinAge(req.optInt("requirementStage", -1));
        int state = req.optInt("evaluateState", -1);
        Settlement settlement = new Settlement();
        // An evaluateState of 0, or a missing one (-1), skips the evaluation; the empty Settlement
        // is still set as priceInfo.
        if (state != 0 && state != -1) {
            JSONArray evals = req.optJSONArray("requirementEvaluate");
            if (evals != null) {
                JSONObject eval = evals.getJSONObject(0);
                // Only the first evaluation is read, and payState copies evaluateState.
                settlement.setPayState(state);
                settlement.setPayCount(eval.optInt("evaluateForMaster", 0));
                settlement.setPayerName(eval.optString("evaluateForMasterOther", ""));
                settlement.setPayTime(DateUtil.parse(eval.optString("evaluateForMasterTime", ""), 19));
                settlement.setRefundCount(eval.optInt("evaluateForEmployee", 0));
                settlement.setPayMethod(eval.optString("evaluateForEmployeeOther", ""));
                settlement.setFinishTime(DateUtil.parse(eval.optString("evaluateForEmployeeTime", ""), 19));
                // The three service ratings are stored as floats and are -1 when absent.
                settlement.setPaidAmount((float) eval.optDouble("evaluateServeAttitude", -1));
                settlement.setTotalAmount((float) eval.optDouble("evaluateServeQuality", -1));
                settlement.setRefundAmount((float) eval.optDouble("evaluateServeSpeed", -1));
                settlement.setSettleNo(order.getTitle());
            }
        }
        order.setPriceInfo(settlement);

        JSONArray posts = req.optJSONArray("requirementOrderPost");
        if (posts != null) {
            // Candidates are built only when an order post exists at index 0; otherwise the
            // education list is never set.
            JSONObject post = (JSONObject) posts.opt(0);
            if (post != null) {
                order.setRemark(post.optString("userGuid", ""));
                order.setContactPhone(post.optString("userRealName", ""));
                order.setContactEmail(post.optString("userPhoto", ""));
                order.setTimes(post.optInt("count", -1));
                order.setViewCount(post.optInt("userEvaluate", -1));
                order.setServiceType(post.optString("candidatePrice", ""));
                order.setNote(post.optString("candidateRemark", ""));
                order.setCurrentStep(post.optInt("userType", -1));

                // oldEmpName is read once here and used only by stages 2 to 4.
                String oldEmpList = req.optString("oldEmpName", "");

                // Stage 1 lists candidates with type 1, while stages 2, 3 and 4 list them with
                // type 2 and may append the previous employee; any other stage builds no list.
                switch (order.getMinAge()) {
                    case 1:
                        JSONArray orderList1 = req.optJSONArray("requirementOrderList");
                        if (orderList1 != null) {
                            List<MemberBase> candiList = new ArrayList<MemberBase>();
                            for (int i = 0; i < orderList1.length(); i++) {
                                JSONObject ceo = orderList1.optJSONObject(i);
                                MemberBase candi = new MemberBase();
                                candi.setUserGuid(ceo.optString("userGuid", ""));
                                candi.setRealName(ceo.optString("userRealName", ""));
                                candi.setPhoto(ceo.optString("userPhoto", ""));
                                // Sex defaults to 0 when absent.
                                candi.setSex(ceo.optInt("userSex", 0));
                                candi.setPhone(ceo.optString("userPhone", ""));
                                candi.setRequirementGuid(order.getTitle());
                                candi.setCandidateType(1);
                                candiList.add(candi);
                            }
                            order.setEducationList(candiList);
                        }
                        break;
                    case 2:
                    case 3:
                    case 4:
                        JSONArray orderList2 = req.optJSONArray("requirementOrderList");
                        if (orderList2 != null) {
                            List<MemberBase> candiList = new ArrayList<MemberBase>();
                            for (int i = 0; i < orderList2.length(); i++) {
                                JSONObject ceo = orderList2.optJSONObject(i);
                                MemberBase candi = new MemberBase();
                                candi.setUserGuid(ceo.optString("userGuid", ""));
                                candi.setRealName(ceo.optString("userRealName", ""));
                                candi.setPhoto(ceo.optString("userPhoto", ""));
                                candi.setSex(ceo.optInt("userSex", 0));
                                candi.setPhone(ceo.optString("userPhone", ""));
                                candi.setRequirementGuid(order.getTitle());
                                // Candidates at these stages are marked type 2, unlike those at
                                // stage 1.
                                candi.setCandidateType(2);
                                candiList.add(candi);
                            }
                            // add the previous employee when it differs from the first candidate
                            if (!"".equals(oldEmpList)) {
                                // An empty requirementOrderList with a nonempty oldEmpName adds
                                // the previous employee as the only candidate.
                                if (candiList.isEmpty() || !oldEmpList.equals(candiList.get(0).getRealName())) {
                                    // Only index 0 is compared by real name, so candidates A and B
                                    // with oldEmpName B gain a third entry named B; the added
                                    // entry carries only a real name, the requirement key and type
                                    // 1, with no userGuid.
                                    MemberBase candi = new MemberBase();
                                    candi.setRealName(oldEmpList);
                                    candi.setRequirementGuid(order.getTitle());
                                    candi.setCandidateType(1);
                                    candiList.add(candi);
                                }
                            }
                            // When requirementOrderList is missing, the education list stays unset
                            // even if oldEmpName is given, because this whole block needs the
                            // array.
                            order.setEducationList(candiList);
                        }
                        break;
                }
            }
        }

        return order;
    }
}
