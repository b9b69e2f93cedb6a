/*
 * Provides work data by combining a local WorkDao, a remote WorkHttp client and a bundled
 * all_works.txt asset. Remote calls return a list or null; several of them copy the client's error
 * message and status code into lastErrorMessage and lastErrorCode, which callers read afterwards
 * through the getters. The getters therefore reflect only the last call on this instance that set
 * them. Local lookups go straight to the DAO with no error tracking.
 */
package com.brinero.jiawu.business.work;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.brinero.jiawu.work.WorkDao;
import com.brinero.jiawu.data.work2.Work;
import com.brinero.jiawu.work.http.WorkHttp;
import com.brinero.jiawu.overall.conf.Apps;
import com.brinero.jiawu.overall.util.CommonUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** 
 * 功能描述: 关于工作的内容请求
 * @Title: WorkBusiness.java 
 * @Package com.brinero.jiawu.business.work 
 */
public class WorkBusiness {
    
    private WorkDao localWorkStore;
    private WorkHttp remoteWorkStore;
    /**
     * Stays -1 until a failing remote call stores a status code.
     */
    private int lastErrorCode = -1;
    private String lastErrorMessage;
    private int pageNumber = 0;
    
    public WorkBusiness(Context context){
        super();
        localWorkStore = new WorkDao(context);
        remoteWorkStore = new WorkHttp(context);
    }
    
    
    public String queryByGuid(String guid){
        Log.i("WorkBusiness","WorkBusiness.queryByGuid methed into...");
        // A blank argument returns an empty string with no lookup. Otherwise the argument is
        // compared against work names in the cached Apps.receivedMessages list and the photo of
        // the matching work's parent is returned; when no such pair is found, the DAO is asked for
        // a photo by that name.
        if(CommonUtils.isBlank(guid)) return "";

        if(Apps.receivedMessages!=null){

            for (int i = 0; i < Apps.receivedMessages.size(); i++) {
                if(guid.equals(((Work) Apps.receivedMessages.get(i)).getWorkName())){
                    String workparentguid=((Work) Apps.receivedMessages.get(i)).getParentGuid();
                    for (int j = 0; j < Apps.receivedMessages.size(); j++) {
                        // Example: for a cached work named X with parent guid p, the photo of the
                        // cached work whose guid is p is returned; if that parent is not cached,
                        // the search moves on to any later work named X.
                        if(workparentguid.equals(((Work) Apps.receivedMessages.get(j)).getWorkGuid())){
                            return ((Work) Apps.receivedMessages.get(j)).getWorkPhoto();
                        }
                    }
                }
            }
        }

        return localWorkStore.queryPhotoByName(guid);
        
    }
    
    /* 获取工作list列表 */
    public List getAllWorks(){
        List allWorks = remoteWorkStore.getAllWork();
        if(allWorks == null){
            lastErrorMessage = remoteWorkStore.getErrorMsg();
            lastErrorCode = remoteWorkStore.getStatusCode();
        }
        return allWorks;
    }
    
    /* 获取本地数据库的工作信息 */
    public List getLocalWorks(int num){
        List works = localWorkStore.queryByExists(num);
        return works;
    }
    
    public List loadWorksFromAssets(Activity context){
        List goods = new ArrayList();

        try {
            InputStream inputStream = context.getAssets().open("all_works.txt");
            // The asset is read with one read call into a buffer sized by available(), then
            // decoded as GB2312 before JSON parsing.
            int length = inputStream.available();
            byte[] buffer = new byte[length];
            inputStream.read(buffer);
            inputStream.close();
            String content = new String(buffer, "GB2312");

            JSONObject json = new JSONObject(content);
            // Only content with code 200 and a rows array yields works, and of those only works
            // whose getExist is 0 are kept; any other content, or an IO or JSON error, returns an
            // empty list.
            if(json.optInt("code") == 200){
                JSONArray rows = json.optJSONArray("rows");
                if(rows!=null){
                    List<Work> works = new WorkHttp(context).parseWorkList(rows);
                    List<Work> goodsList=new ArrayList<>();
                    for (int i = 0; i < works.size(); i++) {
                        if(works.get(i).getExist()==0){
                            goodsList.add(works.get(i));
                        }
                    }
                    return goodsList;
                }
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return goods;
    }
    
    public List getWorksByCity(String cityid,int level){
        Log.e("city",cityid);
        List list = remoteWorkStore.getMainWorksByType(cityid, level);
        // The error message is copied whether or not the call succeeded, and no status code is
        // stored.
        lastErrorMessage = remoteWorkStore.getErrorMsg();
        return list;
    }
    
    /* 搜索工作 */
    public List searchWorks(String cityId, int type, int pageNum, String pageSize, 
            String pageTotalRow, String searchRow){
        //查询工作列表
        List work = remoteWorkStore.searchPostByKey(cityId, type, pageNum, pageSize, pageTotalRow, searchRow);
        if(null == work){
            lastErrorMessage = remoteWorkStore.getErrorMsg();
            lastErrorCode = remoteWorkStore.getStatusCode();
        }
        return work;
    }
    
    /* 过滤工作*/
    public List filterWorks(String reqGuid, List workList){
        List<Work> filWorks = remoteWorkStore.getEmpAllWorks(reqGuid, workList);
        return filWorks;
    }

    public void saveWorks(List works) {
        localWorkStore.saveWorks(works);
    }
    public String getLastErrorMessage(){
        return  lastErrorMessage;
    }

    public String getWorkName(String guid) {
        String result = "";
        // A null or empty guid returns an empty string without touching the database.
        if(guid != null && !guid.equals(""))
            result = localWorkStore.queryUnitByGuid(guid);
        return result;
    }
    
    /**检测上次操作错误代码**/
    public int getLastErrorCode(){
        return this.lastErrorCode;
    }

    public int getWorkStatus(String selectedWorkGuid) {
        Work work = localWorkStore.queryByGuid(selectedWorkGuid);
        // The rank comes straight from the DAO result, so the work must already exist locally.
        return work.getRank();
    }

    public List getRemoteWorks(String parentId){
        List remoteWorks = remoteWorkStore.getMainWorks(parentId);
        // As with getWorksByCity, the message is copied on every call, and the error code is left
        // as it was.
        lastErrorMessage = remoteWorkStore.getErrorMsg();

        return remoteWorks;
    }

}
