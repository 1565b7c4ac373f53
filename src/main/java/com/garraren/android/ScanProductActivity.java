/*
 * Shows the details of a scanned steel product on three swipeable pages, with dot indicators and
 * left and right arrows that move between them. onCreate turns the scanned text from the "result"
 * extra into a decrypted record and then feeds it to three independent paths. setlocalData splits
 * the record into labelled rows on the first page and asks labelData for extra rows, loadingUrl
 * fills the second page, and checkData fills the third. Each network path posts the record as
 * "info" and hands the reply to a setNetData method, which parses a JSON array of name/value
 * objects into that page's list. selectIndex is the shared current page index, kept in step by the
 * arrows, setImageBackground and the page-change listener.
 */
package com.garraren.android;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.garraren.android.common.BaseActivity;
import com.garraren.android.common.Constants;
import com.garraren.android.common.Encrypt;
import com.garraren.android.common.HttpUrlUtil;
import com.garraren.android.common.SystemHelper;
import com.garraren.android.handler.RemoteDataHandler;
import com.garraren.android.handler.ResponseData;
import com.garraren.qrcode.lg.R;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ScanProductActivity extends BaseActivity {

    private ViewPager viewPager;
    private LinearLayout ll_point;
    private ImageButton backImage;
    private TextView listTitle;
    private RadioButton mRadioButtonIndex;
    private RadioButton mRadioButtonAbout;
    /**
     * Rows for the first page: the local fields from the decrypted record come first, then any
     * rows setNetData1 appends. Each row is a map with "key" and "value" for SimpleAdapter.
     */
    private ArrayList messageList1;
    /**
     * Rows for the second page; setNetData2 clears and refills it on each call.
     */
    private ArrayList messageList2;
    /**
     * Rows for the third page; setNetData3 clears and refills it on each call.
     */
    private ArrayList messageList3;
    private ListView listView1;
    private ListView listView2;
    private ListView listView3;
    /**
     * Placeholders shown instead of a list when its page has no rows. setlocalData always hides
     * the first one; the other two follow the row count.
     */
    private LinearLayout textNoNoDatas1;
    private LinearLayout textNoNoDatas2;
    private LinearLayout textNoNoDatas3;
    /**
     * Root layout inflated in init and passed to setContentView; every view outside the three
     * pages is looked up in it.
     */
    private ViewGroup main;

    private SimpleAdapter adapter1;
    private SimpleAdapter adapter2;
    private SimpleAdapter adapter3;

    /**
     * The three page views, inflated once and reused by GuidePageAdapter. Their index order
     * matches the order of the dots.
     */
    private ArrayList<View> pageViews;
    //存放图片的小点
    private ArrayList<ImageView> imageViews;

    private ImageView logo;
    private TextView title_logo;

    private ImageView left_button;
    private ImageView right_button;
    /**
     * Screen width in pixels, used as the target width of the product logo bitmap.
     */
    private int screenwidth;

    private View scanProduct1;

    private View scanProduct2;

    private View scanProduct3;

    /**
     * Starts as the scanned text and is replaced by the decrypted record in onCreate. It can end
     * up null, which sends every loader down its empty path.
     */
    private String result;

    // 底部导航：跳转到主页或关于
    private View.OnClickListener footerClickListener = new View.OnClickListener() {
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.home_footer_radio_index:
                    gotoHome();
                    break;
                case R.id.home_footer_radio_about:
                    gotoAbout();
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must run before setContentView, because Android rejects window features requested after
        // content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        //初始化
        init();
        // initPoint needs ll_point, which init finds, and setImageBackground(0) needs the dots
        // that initPoint creates, so these three calls must stay in this order.
        initPoint();
        setImageBackground(0);
        setContentView(main);
        viewPager.setAdapter(new GuidePageAdapter());
        viewPager.setOnPageChangeListener(new GuidePageChangeListener());
        Intent intent = getIntent();
        // Null when the extra is absent; every later step then takes its empty path.
        result = intent.getStringExtra("result");

        if (result != null) {
            // A URL-shaped scan carries the encrypted record in its "p" query parameter, which
            // HttpUrlUtil.analysis extracts. A missing map or a missing parameter leaves result
            // null.
            if (result.contains("http")) {
                Map<String, String> map = HttpUrlUtil.analysis(result);
                if (map != null) {
                    result = map.get("p");
                    if (result != null) {
                        if (result.startsWith("|")) {
                            result = result.substring(1);
                        }
                        result = Encrypt.Decrypt(result);
                    }
                }
            } else {
                String resultTemp;
                try {
                    // A plain scan is re-read as ISO-8859-1 bytes and decoded as UTF-8. If the
                    // re-decoded text contains a half-width or full-width question mark, or the
                    // charset name is rejected, the raw text is decrypted instead.
                    resultTemp = new String(result.getBytes("ISO_8859_1"), "UTF_8");
                    if (resultTemp.contains("?") || resultTemp.contains("？")) {
                        resultTemp = result;
                    }
                } catch (UnsupportedEncodingException e) {
                    e.printStackTrace();
                    resultTemp = result;
                }
                result = Encrypt.Decrypt(resultTemp);
            }
        }

        // setlocalData fills page one before it starts its own label request. checkData then fills
        // page three, and loadingUrl fills page two with query type "1".
        setlocalData(result);
        checkData(result,Constants.URL_CHECK_QUERY_DATA);
        loadingUrl(result,Constants.URL_QUERY_V2_DATA,"1");
    }

    private void init() {
        // 头部
        LayoutInflater inflater = getLayoutInflater();
        // The pages are inflated once here, so GuidePageAdapter can attach and detach the same
        // views instead of rebuilding them.
        pageViews = new ArrayList<View>();
        scanProduct1 = inflater.inflate(R.layout.scan_product_1, null);
        scanProduct2 = inflater.inflate(R.layout.scan_product_2, null);
        scanProduct3 = inflater.inflate(R.layout.scan_product_3, null);
        pageViews.add(scanProduct1);
        pageViews.add(scanProduct2);
        pageViews.add(scanProduct3);
        main = (ViewGroup) inflater.inflate(R.layout.action_scan_product, null);
        viewPager = (ViewPager) main.findViewById(R.id.guidePages);

        //小点的图片
        ll_point = (LinearLayout) main.findViewById(R.id.ll_point);
        backImage = (ImageButton) main.findViewById(R.id.leftButton);
        listTitle = (TextView) main.findViewById(R.id.titleText);

        listTitle.setText("钢材查询");

        backImage.setVisibility(View.VISIBLE);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mRadioButtonIndex = (RadioButton) main.findViewById(R.id.home_footer_radio_index);
        mRadioButtonAbout = (RadioButton) main.findViewById(R.id.home_footer_radio_about);

        mRadioButtonIndex.setOnClickListener(footerClickListener);
        mRadioButtonAbout.setOnClickListener(footerClickListener);
        // Marks the home tab as selected. Clicking either footer button leaves this activity.
        mRadioButtonIndex.setChecked(true);
        messageList1 = new ArrayList();
        messageList2 = new ArrayList();
        messageList3 = new ArrayList();

        // Every page layout uses the same ids, so each view has to be found inside its own page
        // rather than in main.
        listView1 = (ListView) scanProduct1.findViewById(R.id.listView);
        textNoNoDatas1 = (LinearLayout) scanProduct1.findViewById(R.id.textNoNoDatas);
        listView2 = (ListView) scanProduct2.findViewById(R.id.listView);
        textNoNoDatas2 = (LinearLayout) scanProduct2.findViewById(R.id.textNoNoDatas);
        listView3 = (ListView) scanProduct3.findViewById(R.id.listView);
        textNoNoDatas3 = (LinearLayout) scanProduct3.findViewById(R.id.textNoNoDatas);

        screenwidth = SystemHelper.getScreenInfo(ScanProductActivity.this).widthPixels;
        logo = (ImageView) scanProduct3.findViewById(R.id.logo);
        title_logo = (TextView) scanProduct3.findViewById(R.id.title_logo);

        left_button = (ImageView) main.findViewById(R.id.left_button);
        right_button = (ImageView) main.findViewById(R.id.right_button);

        left_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The left arrow stops at the first page and moves the pager and the dots
                // together.
                if (selectIndex != 0) {
                    selectIndex = selectIndex - 1;
                    viewPager.setCurrentItem(selectIndex);
                    setImageBackground(selectIndex);
                }
            }
        });
        right_button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right arrow is bounded by the number of dots, which equals the three pages.
                if (selectIndex != imageViews.size() - 1) {
                    selectIndex = selectIndex + 1;
                    viewPager.setCurrentItem(selectIndex);
                    setImageBackground(selectIndex);
                }
            }
        });
    }

    /**
     * 通过图片设置图片的宽度
     */
    public Bitmap getBitmapByWidth(int resId, int width){
        //先加载原图
        Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(), resId);
        //获取原图的宽和高
        int bitmap_width = bitmap.getWidth();
        int bitmap_height = bitmap.getHeight();
        //定义一个矩阵对象
        Matrix matrix = new Matrix();
        //缩放原图
        float ratio = (float) width / bitmap_width;
        // One ratio is applied to both axes, so the aspect ratio is kept. For example, a 360×240
        // image scaled to width 1080 gets ratio 3.0 and comes out 1080×720.
        matrix.postScale(ratio, ratio);
        // Passing true turns on filtering, which smooths the scaled image.
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap_width, bitmap_height, matrix, true);
    }

    /*
	 * 底部小点的初始化
	 */
    public void initPoint(){
        imageViews = new ArrayList<ImageView>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The margins are in pixels. All three dots share this one params object.
        layoutParams.setMargins(0, 5, 10, 5);
        // Creates one dot per page. The count of 3 matches pageViews, which is what makes the
        // right arrow's bound and setImageBackground line up with the pages.
        for (int i = 0; i < 3; i++) {
            ImageView imageView = new ImageView(this);
            imageView.setLayoutParams(layoutParams);
            ll_point.addView(imageView);
            imageViews.add(imageView);
        }
    }

    /*
     * 底部小点的切换图片
     */
    private void setImageBackground(int selectItems) {
        // Stores the page as selectIndex so the arrow handlers start from it, then gives only that
        // dot the focused drawable. An index outside 0..2 is still stored but leaves every dot
        // unfocused.
        selectIndex = selectItems;
        for (int i = 0; i < imageViews.size(); i++) {
            if (i == selectItems) {
                imageViews.get(i).setBackgroundResource(R.drawable.page_indicator_focused);
            } else {
                imageViews.get(i).setBackgroundResource(R.drawable.page_indicator);
            }
        }
    }

    private int selectIndex;

    // 定义一个ViewPager适配器
    class GuidePageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Always 3, because init adds exactly three pages.
            return pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page is keyed by its own view, which is why instantiateItem returns the same
            // view it adds.
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        /**
         * Detaches a page the pager drops; instantiateItem reattaches the same view later.
         */
        @Override
        public void destroyItem(View container, int position, Object object) {
            ((ViewPager) container).removeView(pageViews.get(position));
        }

        @Override
        public Object instantiateItem(View container, int position) {
            ((ViewPager) container).addView(pageViews.get(position));
            return pageViews.get(position);
        }

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {

        }

        @Override
        public Parcelable saveState() {
            // No pager state is saved, so restoreState has nothing to read.
            return null;
        }

        @Override
        public void startUpdate(View container) {

        }

        @Override
        public void finishUpdate(View container) {

        }

    }

    // 定义一个ViewPager页面切换监听器
    class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrollStateChanged(int state) {

        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            // During a drag position is the page at the left edge, so the dots and selectIndex
            // follow scrolling. onPageSelected does nothing.
            setImageBackground(position);

        }

        @Override
        public void onPageSelected(int position) {
        }

    }

    private void gotoHome() {
        Intent intent = new Intent(ScanProductActivity.this, HomeActivity.class);
        startActivity(intent);
        // Finishing removes this scan screen from the back stack.
        finish();
    }

    private void gotoAbout() {
        Intent intent = new Intent(ScanProductActivity.this, AboutActivity.class);
        startActivity(intent);
        finish();
    }

    private void setlocalData(String result) {
        // Clearing first keeps repeated calls from stacking fields. setNetData1 later appends to
        // this same list.
        messageList1.clear();
        if (null != result && !result.equals("") && !result.equals("null") && !result.equals("{}")) {
            // "|" is tried before the full-width "︳", and it is escaped because split takes a
            // regex. Text with neither separator adds no local rows and leaves the logo as it is.
            // split drops trailing empty fields, so "A|B||" gives two elements, and getString
            // returns "" for the rest.
            if (result.contains("|")) {
                String[] resultList = result.split("\\|");
                localAdapter(resultList);
            } else if (result.contains("︳")) {
                String[] resultList = result.split("︳");
                localAdapter(resultList);
            }
        }
        // Runs even for empty text. In that case setNetData1(null) binds the adapter at once, and
        // the lines below bind it again. With a network call, the local rows show now and the
        // server rows are appended when the reply arrives.
        labelData(result,Constants.URL_QUERY_LABEL_DATA);
        listView1.setVisibility(View.VISIBLE);
        textNoNoDatas1.setVisibility(View.GONE);
        adapter1 = new SimpleAdapter(this, messageList1, R.layout.list_info_item,
                new String[]{"key", "value"},
                new int[]{R.id.title, R.id.info});
        listView1.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();
    }

    private void localAdapter(String[] resultList) {
        String[] resultkey = {
                "产品名称：",
                "执行标准：",
                "牌    号：",
                "批    号：",
                "规    格：",
                "重 量 /支:",
                "检      验:",
                "日      期:"};

        // Element 1 is the product name, and the substring it contains picks which of three images
        // is scaled into the third page's logo. The title is cleared first, so an unmatched name
        // leaves an empty title and the logo unchanged.
        if (resultList != null && resultList.length > 1) {
            String changpin = resultList[1];
            title_logo.setText("");
            if (changpin != null && changpin.contains("盘螺")) {
                logo.setImageBitmap(getBitmapByWidth(R.drawable.panluo, screenwidth));
                title_logo.setText(changpin);
            } else if (changpin != null && changpin.contains("螺纹")) {
                logo.setImageBitmap(getBitmapByWidth(R.drawable.louwen, screenwidth));
                title_logo.setText(changpin);
            } else if (changpin != null && changpin.contains("线材")) {
                logo.setImageBitmap(getBitmapByWidth(R.drawable.xiangang, screenwidth));
                title_logo.setText(changpin);
            }
        }

        // Rows are added in display order, not record order: name from 1, standard from 2, grade
        // from 3, batch from 0, specification from 4, weight from 5, inspection from 6 and date
        // from 7. For "P1|N|S" the rows read N, S, "", P1, followed by four empty values.
        Map<String, String> map = new HashMap<String, String>();
        map.put("key", "产品名称：");
        map.put("value", getString(resultList, 1));
        messageList1.add(map);

        map = new HashMap<String, String>();
        map.put("key", "执行标准：");
        map.put("value", getString(resultList, 2));
        messageList1.add(map);

        map = new HashMap<String, String>();
        map.put("key", "牌    号：");
        map.put("value", getString(resultList, 3));
        messageList1.add(map);

        map = new HashMap<String, String>();
        map.put("key", "批    号：");
        map.put("value", getString(resultList, 0));
        messageList1.add(map);

        map = new HashMap<String, String>();
        map.put("key", "规    格：");
        map.put("value", getString(resultList, 4));
        messageList1.add(map);

        map = new HashMap<String, String>();
        map.put("key", "重 量 /支：");
        map.put("value", getString(resultList, 5));
        messageList1.add(map);

        map = new HashMap<String, String>();
        map.put("key", "检      验:");
        map.put("value", getString(resultList, 6));
        messageList1.add(map);

        map = new HashMap<String, String>();
        map.put("key", "日      期:");
        map.put("value", getString(resultList, 7));
        messageList1.add(map);
    }

    private String getString(String[] resultList, int i) {
        // Returns "" when the array is null, empty or too short, so localAdapter always adds eight
        // rows.
        if (resultList != null && resultList.length != 0){
            if(i < resultList.length){
                return resultList[i];
            }
        }
        return "";
    }

    private void labelData(String result, String url) {
        if (null != result && !result.equals("") && !result.equals("null")) {
            showProgressDialog();

            HashMap<String, String> params = new HashMap<String, String>();

            // Sends the record as "info" together with the login key from myApp.
            params.put("info", result);
            params.put("key", myApp.getLoginKey());
            RemoteDataHandler.asyncPost(url, params, new RemoteDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData data) {
                    dismissProgressDialog();

                    // A non-200 reply is ignored silently, unlike in the other two loaders, and
                    // page one keeps only its local rows.
                    if (data.getCode() == 200) {
                        String backinfo = data.getJson();
                        setNetData1(backinfo);
                    }

                }
            });
        } else {
            // With no text, setNetData1 just binds whatever rows the list already holds.
            setNetData1(null);
        }
    }

    private void setNetData1(String backinfo) {
        // Expects a JSON array of objects with "name" and "value"; optString gives "" for a
        // missing field. "{}" is filtered out here. Any other reply that is not an array throws a
        // JSONException, which is printed and leaves the list unchanged.
        if (null != backinfo && !backinfo.equals("") && !backinfo.equals("null") && !backinfo.equals("{}")) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(backinfo);
                if (null != jsonArray) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tjsonObject = jsonArray.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", tjsonObject.optString("name"));
                        map.put("value", tjsonObject.optString("value"));
                        // Appended without clearing, so the server rows follow the local fields
                        // from localAdapter.
                        messageList1.add(map);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // Binding a fresh adapter makes the list show the appended rows.
        adapter1 = new SimpleAdapter(this, messageList1, R.layout.list_info_item,
                new String[]{"key", "value"},
                new int[]{R.id.title, R.id.info});
        listView1.setAdapter(adapter1);
        adapter1.notifyDataSetChanged();

    }

    private void loadingUrl(String result, String url, String type) {
        if (null != result && !result.equals("") && !result.equals("null")) {
            showProgressDialog();

            HashMap<String, String> params = new HashMap<String, String>();

            params.put("info", result);
            // The query type goes under the key "qureytype"; onCreate passes "1".
            params.put("qureytype", type);

            RemoteDataHandler.asyncPost(url, params, new RemoteDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData data) {
                    dismissProgressDialog();

                    if (data.getCode() == 200) {
                        String backinfo = data.getJson();
                        setNetData2(backinfo);
                    } else {
                        // On failure, displayErrorInfo gets the reply body first. The generic
                        // load-failure message appears only if it returns false.
                        if(!displayErrorInfo(data.getJson())){
                            showMsg("数据加载失败，请稍后重试");
                        }
                    }

                }
            });
        } else {
            // Empty text still runs setNetData2, so page two switches to its no-data placeholder.
            setNetData2(null);
        }
    }

    private void setNetData2(String backinfo) {
        // Clearing first means each reply replaces the earlier rows instead of adding to them.
        messageList2.clear();
        if (null != backinfo && !backinfo.equals("") && !backinfo.equals("null") && !backinfo.equals("{}")) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(backinfo);
                if (null != jsonArray) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tjsonObject = jsonArray.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", tjsonObject.optString("name"));
                        map.put("value", tjsonObject.optString("value"));
                        messageList2.add(map);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // A reply that is empty, "{}", unparsable or an empty array leaves no rows, and the list
        // is swapped for the placeholder.
        if (messageList2.size() == 0) {
            listView2.setVisibility(View.GONE);
            textNoNoDatas2.setVisibility(View.VISIBLE);
        } else {
            listView2.setVisibility(View.VISIBLE);
            textNoNoDatas2.setVisibility(View.GONE);
        }

        adapter2 = new SimpleAdapter(this, messageList2, R.layout.list_info_item,
                new String[]{"key", "value"},
                new int[]{R.id.title, R.id.info});
        listView2.setAdapter(adapter2);
        adapter2.notifyDataSetChanged();

    }

    private void checkData(String result, String url) {
        if (null != result && !result.equals("") && !result.equals("null")) {
            showProgressDialog();

            HashMap<String, String> params = new HashMap<String, String>();

            params.put("info", result);
            // Posts the same parameters as labelData: the record and the login key.
            params.put("key", myApp.getLoginKey());
            RemoteDataHandler.asyncPost(url, params, new RemoteDataHandler.Callback() {
                @Override
                public void dataLoaded(ResponseData data) {

                    dismissProgressDialog();

                    if (data.getCode() == 200) {
                        String backinfo = data.getJson();
                        setNetData3(backinfo);
                    } else {
                        if(!displayErrorInfo(data.getJson())){
                            showMsg("数据加载失败，请稍后重试");
                        }
                    }
                }
            });
        } else {
            // Empty text still runs setNetData3, so page three shows its no-data placeholder.
            setNetData3(null);
        }
    }

    private void setNetData3(String backinfo) {
        // Cleared on every call, so each reply replaces the earlier rows.
        messageList3.clear();
        if (null != backinfo && !backinfo.equals("") && !backinfo.equals("null") && !backinfo.equals("{}")) {
            JSONArray jsonArray = null;
            try {
                jsonArray = new JSONArray(backinfo);
                if (null != jsonArray) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        JSONObject tjsonObject = jsonArray.getJSONObject(i);
                        Map<String, String> map = new HashMap<String, String>();
                        map.put("key", tjsonObject.optString("name"));
                        map.put("value", tjsonObject.optString("value"));
                        messageList3.add(map);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        // With no rows, the list is hidden and the placeholder is shown. The logo views on this
        // page are set separately by localAdapter.
        if (messageList3.size() == 0) {
            listView3.setVisibility(View.GONE);
            textNoNoDatas3.setVisibility(View.VISIBLE);
        } else {
            listView3.setVisibility(View.VISIBLE);
            textNoNoDatas3.setVisibility(View.GONE);
        }

        adapter3 = new SimpleAdapter(this, messageList3, R.layout.list_info_item,
                new String[]{"key", "value"},
                new int[]{R.id.title, R.id.info});
        listView3.setAdapter(adapter3);
        adapter3.notifyDataSetChanged();

    }

}
