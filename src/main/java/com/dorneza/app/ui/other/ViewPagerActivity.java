/*
 * Full-screen image viewer. Callers pass a list of media items and a start index in the intent,
 * and initView builds a pager over them and jumps to that index. A back arrow in the action bar
 * closes the screen.
 */
package com.dorneza.app.ui.other;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.viewpager.widget.ViewPager;

import com.dorneza.app.R;
import com.dorneza.app.adapter.ViewPagerAdapter;
import com.dorneza.app.module.MediaBean;
import com.dorneza.app.ui.base.BaseMvpActivity;
import com.dorneza.app.utils.OperationUtils;

import java.util.ArrayList;
import java.util.List;

/*图片放大 */
public class ViewPagerActivity extends BaseMvpActivity implements View.OnClickListener {

    /**
     * Extra keys shared by open and initView: TYP carries the start index and DataTyp carries the
     * item list.
     */
    public static String TYP = "position";
    public static String DataTyp = "data";
    public final static String DEF_HEAD = "default_head";
    public final static String DEF_FUND_SAMPLE = "default_fund_sample";
    public final static String DEF_AUTH_OPERATION_PIC = "def_auth_operation_pic";

    /**
     * startActivity 打开查看图
     *
     * @param type 初始显示的图片位置
     */
    public static void open(Context context, List<MediaBean> filesSize, int type) {
        Intent intent = new Intent(context, ViewPagerActivity.class);
        intent.putExtra(TYP, type);
        Bundle bundle = new Bundle();
        // putParcelableArrayList needs an ArrayList, so the given list is copied into one; the
        // items must therefore be Parcelable.
        bundle.putParcelableArrayList(DataTyp, new ArrayList(filesSize));
        intent.putExtras(bundle);
        context.startActivity(intent);

    }

    public static void open(Context context, List<MediaBean> filesSize) {
        //默认打开第一张
        open(context, filesSize, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getIntent().getStringExtra(TYP);
        initActionBar();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_viewpager;
    }

    @Override
    protected void initView() {
        OperationUtils.setPrimaryDark(getWindow(), ContextCompat.getColor(getContext(), R.color.color_333));
        // Reads back what open stored; the start index falls back to 0 when absent, so the first
        // image shows.
        ArrayList<MediaBean> mPhotoDatum = getIntent().getParcelableArrayListExtra(DataTyp);
        int type = getIntent().getIntExtra(TYP, 0);
        ViewPager mPager = findViewById(R.id.pager);
        mPager.setAdapter(new ViewPagerAdapter(mPhotoDatum, getContext()));
        // ViewPager clamps an index past the end, so a start index of 5 on a three-item list lands
        // on the last page.
        mPager.setCurrentItem(type);
    }

    @Override
    protected void bindView(Bundle savedInstanceState) {

    }


    /**
     * Wires the back arrow to this activity's onClick, which finishes the viewer.
     */
    private void initActionBar() {
        ImageView iv_left = findViewById(R.id.iv_left);
        iv_left.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            default:
                break;
        }
    }

}
