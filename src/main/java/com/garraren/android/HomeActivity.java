/*
 * Shows the home screen: an auto-advancing banner of three brand images with dot indicators, plus
 * controls that open a QR scanner, an about screen or the phone dialer, and a label with the app
 * version. On creation it wires the click handlers, sets up the footer tabs, starts an
 * asynchronous version check that may prompt an update, and builds the banner. The banner depends
 * on a shared Handler and Runnable that step the pager forward every five seconds, and onDestroy
 * removes that pending callback. Back presses need a second press within two seconds before the
 * activity finishes.
 */
package com.garraren.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.garraren.android.adapter.HomeViewPagerAdapter;
import com.garraren.android.common.BaseActivity;
import com.garraren.android.common.Constants;
import com.garraren.android.common.SystemHelper;
import com.garraren.android.common.UpdateManager;
import com.garraren.android.handler.RemoteDataHandler;
import com.garraren.android.handler.ResponseData;
import com.garraren.android.ui.widget.WrapContentHeightViewPager;
import com.garraren.androiddemo.CaptureActivity;
import com.garraren.qrcode.lg.R;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeActivity extends BaseActivity {

    private ImageView chaxun;
    private ImageView about;
    private TextView telText;
    private TextView version;

    /**
     * Banner pager whose pages are the image views in arrayList.
     */
    private WrapContentHeightViewPager viewPager;//图片
    private ArrayList<View> arrayList;
    private int[] mImageList = new int[]{R.drawable.brand1, R.drawable.brand2, R.drawable.brand3};
    private LinearLayout ll_point;//焦点的容器LinearLayout
    /**
     * One dot view per banner image, in the same order as the images, so a page index is also a
     * dot index.
     */
    private ArrayList<ImageView> imageViews;
    private int screenwidth;

    /**
     * Time of the last back press that showed the exit hint; starting at 0 means the first press
     * always shows the hint.
     */
    private long exitTime = 0;
    private RadioButton mRadioButtonIndex;
    private RadioButton mRadioButtonAbout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_home);
        chaxun = (ImageView) findViewById(R.id.chaxun);
        chaxun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                gotoScan();
            }
        });

        about = (ImageView) findViewById(R.id.about);
        about.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                gotoAbout();

            }
        });

        telText = (TextView) findViewById(R.id.telText);
        telText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                customerService();
            }
        });

        version = (TextView) findViewById(R.id.version);
        version.setText("版本号："+ SystemHelper.getAppVersionName(this));

        // Runs before the banner is built, so both footer tabs have listeners and the index tab
        // starts checked.
        initFooter();

        // The version check runs in the background, and its result may arrive after the banner is
        // built.
        versionUpdate();
        initHeadImage();
    }

    @Override
    protected void onDestroy() {
        // Cancels the pending auto-advance step; without this the runnable would keep rescheduling
        // itself after the activity is gone.
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        exit();
    }

    public void exit() {
        // A press more than 2000 ms after the recorded one only shows the hint and restarts the
        // window; for example, presses at 10000 and 11500 ms finish the activity, while presses at
        // 10000 and 12500 ms show the hint twice.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            showMsg("再按一次退出");
            exitTime = System.currentTimeMillis();
        } else {
            finish();
        }
    }

    public void versionUpdate(){
        RemoteDataHandler.asyncGet(Constants.URL_VERSION_UPDATE,  new RemoteDataHandler.Callback() {
            @Override
            public void dataLoaded(ResponseData data) {
                // Any status other than 200 is ignored, so a failed request never prompts an
                // update.
                if (data.getCode() == 200) {
                    String json=data.getJson();
                    try {
                        JSONObject obj=new JSONObject(json);
                        String newVersionName=obj.optString("name");
                        String apkUrl = obj.optString("url");

                        String versionName=SystemHelper.getAppVersionName(HomeActivity.this);
                        // No prompt when the versions match, when either name is empty, or when
                        // the server name is the text "null"; any other difference hands both
                        // names to UpdateManager.
                        if(versionName.equals(newVersionName) || versionName.equals("") || newVersionName.equals("") || newVersionName.equals("null")){
                        }

                        else if(!isFinishing()){
                            UpdateManager updateManager = new UpdateManager(HomeActivity.this,apkUrl);
                            updateManager.checkUpdateInfo(newVersionName,versionName);
                        }
                    } catch (JSONException e) {
                        // A malformed response is only logged, and no update prompt appears.
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    private void initFooter(){
        mRadioButtonIndex=  (RadioButton) findViewById(R.id.home_footer_radio_index);
        mRadioButtonAbout= (RadioButton) findViewById(R.id.home_footer_radio_about);
        mRadioButtonIndex.setOnClickListener(footerClickListener);
        mRadioButtonAbout.setOnClickListener(footerClickListener);
        mRadioButtonIndex.setChecked(true);
    }

    /**
     * Shared by both footer tabs; it always re-checks the index tab, so choosing the about tab
     * opens AboutActivity while the index tab stays selected on this screen.
     */
    private View.OnClickListener footerClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            mRadioButtonIndex.setChecked(true);
            switch (v.getId()) {
                case R.id.home_footer_radio_about:
                    gotoAbout();
                    break;
                default:
                    break;
            }
        }
    };

    private void gotoScan(){
        Intent intent = new Intent(HomeActivity.this, CaptureActivity.class);
        // The scanner receives a "qrcode_type" extra of "1"; gotoAbout sends the same extra.
        intent.putExtra("qrcode_type","1");
        startActivity(intent);
    }

    private void gotoAbout(){
        Intent intent = new Intent(HomeActivity.this, AboutActivity.class);
        intent.putExtra("qrcode_type","1");
        startActivity(intent);
    }

    public void initHeadImage() {
        // Must be set before initPagerChild, because each banner bitmap is scaled to this width.
        screenwidth = SystemHelper.getScreenInfo(this).widthPixels;
        viewPager = (WrapContentHeightViewPager) findViewById(R.id.viewpager);
        // Must be looked up before initPagerChild, which calls initPoint to add the dots to this
        // container.
        ll_point = (LinearLayout)findViewById(R.id.ll_point);
        initPagerChild();
        /**
         * 手动加入下面的代码来实现自动轮播
         */
        handler.removeCallbacks(runnable);
        // The first advance comes 5000 ms after setup; removing any earlier callback first keeps a
        // repeated call from running two timers at once.
        handler.postDelayed(runnable, 5000);
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // The modulo maps any page position onto one of the dots, for example position 4
                // with three images selects dot 1.
                setImageBackground(position % arrayList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        HomeViewPagerAdapter homeAdapter = new HomeViewPagerAdapter(this);
        homeAdapter.setArrayList(arrayList);
        viewPager.setAdapter(homeAdapter);
        // Highlights the first dot, because onPageSelected is not called for the page shown at
        // start.
        setImageBackground(0);
    }


    public void initPagerChild(){
        arrayList = new ArrayList<View>();
        for(int i=0;i<mImageList.length;i++){
            ImageView imageView=new ImageView(this);
            imageView.setImageBitmap(getBitmapByWidth(mImageList[i],screenwidth));
            arrayList.add(imageView);
        }
        initPoint();
    }

    /**
     * 按照图片宽度缩放
     * @param id 需要缩放的图片id
     * @param width  需要缩放的宽度
     * @return 返回缩放后的bitmap
     */
    public Bitmap getBitmapByWidth(int id,int width){
        Bitmap bitmap= BitmapFactory.decodeResource(getResources(), id);
        int w=bitmap.getWidth();
        int h=bitmap.getHeight();
        // 计算缩放比例
        float scaleWidth = ((float) width) / w;
        Matrix matrix = new Matrix();
        matrix.postScale(scaleWidth, scaleWidth);
        // The final true asks for filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(bitmap, 0, 0, w, h, matrix, true);
    }

    public void initPoint(){
        imageViews = new ArrayList<ImageView>();
        // A single params object is shared by every dot, with margins of 5 above and below and 10
        // on the right, in pixels.
        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,LinearLayout.LayoutParams.WRAP_CONTENT);
        lp.setMargins(0, 5, 10, 5);
        for(int i = 0 ;i<mImageList.length;i++){
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(lp);
            ll_point.addView(imageView);
            imageViews.add(imageView);
        }
    }

    /**
     * 设置选中的tip的背景
     * @param selectItems
     */
    private void setImageBackground(int selectItems){
        // Each call gives exactly one dot the focused drawable when selectItems is within range;
        // an index outside the range leaves every dot unfocused.
        for(int i=0; i<imageViews.size(); i++){
            if(i == selectItems){
                imageViews.get(i).setBackgroundResource(R.drawable.page_indicator_focused1);
            }else{
                imageViews.get(i).setBackgroundResource(R.drawable.page_indicator1);
            }
        }
    }

    // 每5秒自动切换到下一页
    Handler handler = new Handler();
    /**
     * Each run moves the pager one page forward and then schedules itself again, so the banner
     * keeps advancing every five seconds until the callback is removed.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            // With no pages the runnable neither moves the pager nor schedules itself again, so
            // the loop stops.
            if (arrayList != null && arrayList.size() > 0) {
                int index = viewPager.getCurrentItem();
                index++;
                viewPager.setCurrentItem(index);
                handler.postDelayed(this, 5000);
            }
        }
    };

    public void customerService(){
        Intent intent=new Intent();
        // The DIAL action opens the dialer with the number filled in and does not place the call.
        intent.setAction("android.intent.action.DIAL");
        intent.setData(Uri.parse("tel:000-55501234"));
        startActivity(intent);

    }

}
