/*
 * Builds a paged emoticon panel inside a given root view and reports taps to an
 * EmoticonSelectListener. initView finds the pager and the dot layout and fetches resource ids
 * from EmoticonManager. buildGridData then splits those ids into pages whose last cell is a delete
 * key, and buildPages turns each page into a GridView with one indicator dot. Taps are mapped back
 * to an emoticon index with the delete cells left out, and page changes move the highlighted dot.
 * initView must run before resetToFirstPage, which needs the pager that initView sets.
 */
package com.brinero.jiawu.overall.util;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SimpleAdapter;

import com.brinero.jiawu.R;
import com.brinero.jiawu.overall.view.EmoticonViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 表情面板View控制器
 */
public class EmoticonViewController {
    private ArrayList gridLists=null;    //用于装载Grid数据
    private EmoticonViewPager viewPager=null;//表情面板的翻页组件
    private LinearLayout pointLayout=null;//表情面板的翻页提示点显示布局
    private View rootView=null;
    private ArrayList pageViews=null;//用于显示表情页的ArrayList
    private ArrayList pointViews=null;//用于显示翻页提示点ArrayList
    private Context context=null;    //上下文
    /**
     * Number of delete keys added is emoticonSlots/(perPage-1); with the defaults that is 72/17,
     * which is 4 under integer division.
     */
    private int emoticonSlots=72;//用于计算需要额外加入的删除键数量
    private int[] emoticonIds;//表情资源ID
    /**
     * Cells per page including the delete key, laid out in perPage/3 columns, so 18 cells fill
     * three rows of six.
     */
    int perPage=18;//每一页表情面板可以显示表情数量
    /**
     * Read at tap time, so setListener may be called before or after initView; while it is null,
     * taps are ignored.
     */
    EmoticonSelectListener listener=null;//表情面板选择监听器，可以用来装载到Activity上

    //在指定的上下文中，为指定的View对象构建表情面板控制器
    public EmoticonViewController(Context context, View view){
        this.context=context;
        this.rootView=view;
    }
    //设置选项位置点的图片效果
    private void selectDot(int curSelected){
        // Resets every dot first so only curSelected ends up highlighted; curSelected must be a
        // valid page index whenever any dots exist.
        for (int i = 0; i < pointViews.size(); i++) {
            ((ImageView)pointViews.get(i)).setBackgroundResource(R.drawable.dot_unselected);
        }
        if (pointViews.size()>0){
            ((ImageView)pointViews.get(curSelected)).setBackgroundResource(R.drawable.dot_selected);
        }
    }
    //构建表情面板的数据
    private void buildGridData(){
        int maxCount=emoticonSlots/(perPage-1);
        // Total cells are the ids plus the delete keys; e.g. 68 ids plus 4 gives 72 cells, exactly
        // four pages of 17 emoticons and a delete key.
        int totalCount=emoticonIds.length+maxCount;
        int index=0;
        for (int i = 0; i < totalCount; i++) {
            // A new page list starts every perPage cells, so gridLists.get(i/perPage) below
            // exists; e.g. cell 20 lands on page 1, slot 2.
            if (i%perPage==0){
                ArrayList data=new ArrayList();
                gridLists.add(data);
            }
            HashMap map=new HashMap();
            // The last slot of each page holds the delete drawable and uses no emoticon id, which
            // is why index advances apart from i.
            if (i%perPage==(perPage-1)){
                map.put("image", R.drawable.emotion_del_seletor);
            } else {
                map.put("image",emoticonIds[index]);
                index++;
            }
            ((ArrayList)gridLists.get(i/perPage)).add(map);
        }
        System.out.println("listGrid size is "+gridLists.size());
    }

    //构建表情面板的页面（要与构建数据调用顺序）
    private void buildPages(){
        // Clears views and dots left from an earlier build; initView sets the pager before calling
        // this, so the clearing runs there too.
        if (viewPager!=null) {
            viewPager.removeAllViews();
            pointLayout.removeAllViews();
            pointViews.clear();
        }
        for (int i = 0; i < gridLists.size(); i++) {
            View view=LayoutInflater.from(context).inflate(R.layout.chat_emoticon_viewflipper_item,null);
            GridView grideView=(GridView)view.findViewById(R.id.gridView);
            grideView.setNumColumns(perPage /3);
            grideView.setSelector(R.drawable.emoji_ck_bg_selector);
            // SimpleAdapter binds each cell map's "image" value to the imageview in the cell
            // layout.
            SimpleAdapter simpleAdapter=new SimpleAdapter(context,(List) gridLists.get(i),R.layout.emoticon_gridview_item,new String[]{"image"},new int[]{R.id.imageview});
            grideView.setAdapter(simpleAdapter);
            // Every page's listener holds the same pager and asks it for the current page when a
            // cell is tapped.
            grideView.setOnItemClickListener(new EmoticonItemClickListener(viewPager));
            View pointView=LayoutInflater.from(context).inflate(R.layout.chat_emoticon_point_layout,null);
            ImageView pointImageView=(ImageView)pointView.findViewById(R.id.pointImageView);
            pointImageView.setBackgroundResource(R.drawable.dot_unselected);
            pointLayout.addView(pointView);
            // Dots and pages are added in the same order, so dot i belongs to page i for
            // selectDot.
            pointViews.add(pointImageView);
            pageViews.add(view);
        }
        viewPager.setAdapter(new EmoticonPagerAdapter(pageViews));
        viewPager.setCurrentItem(0);
        // Highlights the first dot to match the starting page before any page-change event
        // arrives.
        selectDot(0);
        viewPager.setOnPageChangeListener(new EmoticonPageChangeListener());
    }
    //发表情面板初始化视图
    public void initView(){
        // Without a root view nothing is built and the pager stays unset.
        if (rootView!=null){
            viewPager=(EmoticonViewPager)rootView.findViewById(R.id.viewPager);
            pageViews=new ArrayList();
            pointLayout=(LinearLayout)rootView.findViewById(R.id.pagePoint);
            gridLists=new ArrayList();
            pointViews=new ArrayList();
            // The order of these ids is the order buildGridData places them in, 17 per page with
            // the defaults.
            emoticonIds=EmoticonManager.getInstance(context).getResIds();//在此处更改表情数据源
            buildGridData();
            buildPages();
        }
    }
    //表情面板翻页组件的页面点击事件的监听器
    class EmoticonItemClickListener implements AdapterView.OnItemClickListener{
        ViewPager viewPager=null;
        public EmoticonItemClickListener(ViewPager viewPager) {
            this.viewPager=viewPager;
        }
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            //每一页点击位置+当前页面的偏移量=选定的索引值
            int curIndex=viewPager.getCurrentItem()*perPage+i;
            System.out.println("index="+curIndex+"--childviewindex="+viewPager.getCurrentItem());
            // curIndex also counts the delete cells of earlier pages, and subtracting the page
            // number drops one per page; e.g. page 1 cell 2 gives curIndex 20 and reports 19,
            // after page 0's 17 emoticons. Cell perPage-1 is where buildGridData put the delete
            // key.
            if (listener!=null) {
                if ((i % perPage) == (perPage - 1)) {
                    //如果是最后一个选项（默认为删除键），那么发出删除键的点击事件
                    listener.onDeleteClick();
                }else {//否则，其它项被选择
                    //发出选择事件
                    listener.onEmoticonSelected(curIndex-viewPager.getCurrentItem());//此处去掉了删除键的索引
                }
            }
        }
    }

    //表情面板翻页组件的页面切换监听器
    public class EmoticonPageChangeListener implements ViewPager.OnPageChangeListener{
        @Override
        public void onPageSelected(int i) {
            //页面选定，对翻页提示点进行处理
            selectDot(i);
        }
        @Override
        public void onPageScrolled(int i, float v, int i1) {

        }
        @Override
        public void onPageScrollStateChanged(int i) {

        }
    }
    //表情面板翻页组件的适配器
    class EmoticonPagerAdapter extends PagerAdapter{
        private List views=null;
        EmoticonPagerAdapter(List views){
            this.views=views;
        }
        @Override
        public void startUpdate(View view) {
            //重载父类方法
        }
        /**
         * Uses the View-based PagerAdapter callbacks: each page view is added to the container and
         * returned as its own key, which isViewFromObject matches by identity.
         */
        @Override
        public Object instantiateItem(View view, int i) {
            //将指定页添加到父视图IViewGroup中
            ((ViewGroup)view).addView((View)views.get(i),0);
            return views.get(i);
        }
        @Override
        public void destroyItem(View view, int i, Object o) {
            ((ViewGroup)view).removeView((View)views.get(i));
        }
        @Override
        public void finishUpdate(View view) {
            //重载父类方法
        }
        @Override
        public int getCount() {//表情页面的数量
            return views.size();
        }
        @Override
        public boolean isViewFromObject(View view, Object o) {
            //表情页面与相关对象的关联函数
            return view==o;
        }
        @Override
        public Parcelable saveState() {
            //重载父类方法，此方法主要用于在ViewPager在保存和恢复视图层次结果等，简单实现即可
            return null;
        }
        @Override
        public void restoreState(Parcelable parcelable, ClassLoader classLoader) {
            //重载父类方法，此方法主要用于在ViewPager在保存和恢复视图层次结果等，简单实现即可
        }
    }
    //在此处配置表情点击事件的监听器
    public void setListener(EmoticonSelectListener listener) {
        this.listener = listener;
    }
    //表情面板回到第一页
    public void resetToFirstPage() {
        // Needs initView to have run with a root view, since viewPager is set only there.
        viewPager.setCurrentItem(0);
        selectDot(0);
    }
}
