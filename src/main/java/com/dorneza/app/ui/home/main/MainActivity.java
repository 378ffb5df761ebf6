/*
 * Main screen with bottom radio navigation over a fragment container. Once attached, the presenter
 * calls showFragment, which adds the home tab container through the base activity. Checking the
 * home radio button tries to reveal an existing home page fragment by tag and creates one only
 * when none is found. A double back press within two seconds sends the app to the home screen
 * instead of closing the activity.
 */
package com.dorneza.app.ui.home.main;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.OnClick;

import com.dorneza.app.R;
import com.dorneza.app.ui.base.BaseFragmentActivity;
import com.dorneza.app.ui.base.fragment.BaseFragment;
import com.dorneza.app.ui.home.fragment.HomePageFragment;
import com.dorneza.app.ui.home.home.HomeFragment;
import com.dorneza.app.ui.login.LoginActivity;
import com.dorneza.app.utils.OperationUtils;
import com.common.lib.util.ToastInstance;

public class MainActivity extends BaseFragmentActivity<MainPresenter> implements
   MainContract.View {

   public static final int FLAG_JUMP_TO_CUSTOMER = 0X1;
   private boolean isQuit = true;
   /**
    * Time of the last back press that showed the exit toast. It starts at 0, so the first press
    * always shows the toast.
    */
   private long mExitTime;
   @BindView(R.id.rbHome) RadioButton vRbHome;
   @BindView(R.id.container) FrameLayout vContainer;
   @BindView(R.id.rbMine) RadioButton vRbMine;
   @BindView(R.id.rgNavigation) RadioGroup vRgNavigation;
   private final RadioGroup.OnCheckedChangeListener rgListener =
      new RadioGroup.OnCheckedChangeListener() {

         @Override public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
            switch (checkedId) {
               case R.id.rbHome:
                  // The home page fragment's tag is its simple class name. If no child with that
                  // tag exists yet, one is built through its no-argument constructor and added.
                  boolean isDisplayedHomePage =
                     showFragment(HomePageFragment.class.getSimpleName());
                  if (isDisplayedHomePage == false) {
                     addFragment((BaseFragment) Fragment.instantiate(getBaseContext(),
                        HomePageFragment.class.getName()));
                  }
                  break;
            }
         }
      };

   public static void open(Context context) {
      Intent intent = new Intent(context, MainActivity.class);
      context.startActivity(intent);
   }

   public static void open(Context context, int flag) {
      Intent intent = new Intent(context, MainActivity.class);
      intent.putExtra("flag", flag);
      context.startActivity(intent);
   }

   @Override protected int getLayoutId() {
      return R.layout.activity_home;
   }

   @Override protected void initView() {
      super.initView();
   }

   @Override protected void bindView(Bundle savedInstanceState) {
      super.bindView(savedInstanceState);
      vRgNavigation.setOnCheckedChangeListener(rgListener);
   }

   @Override public boolean supportSlideBack() {
      return false;
   }

   @Override protected void onStart() {
      super.onStart();
   }

   @Override protected void onNewIntent(Intent intent) {
      super.onNewIntent(intent);
      intent.getIntExtra("flag", -1);
   }

   @Override public boolean isFragmentTogether() {
      return true;
   }

   @Override protected void onAddFragments(Bundle savedInstanceState) {
   }

   @Override public boolean onKeyDown(int keyCode, KeyEvent event) {
      if (keyCode == KeyEvent.KEYCODE_BACK) {
         // Example: a second press 1500 ms after the toast sends the app home, while one 2500 ms
         // after shows the toast again. Returning true keeps the default back handling from
         // closing the activity.
         if ((System.currentTimeMillis() - mExitTime) > 2000) {
            ToastInstance.getInstance().showShortToast("再按一次退出程序");
            mExitTime = System.currentTimeMillis();
         } else {
            isQuit = true;
            OperationUtils.clickHome(this);
         }
         return true;
      }
      return super.onKeyDown(keyCode, event);
   }

   @Override public void openLoginActivity() {
      // Passing zero for both animations suppresses the transition while the activity finishes.
      overridePendingTransition(0, 0);
      finish();
   }

   @Override public void showFragment() {
      // Invoked by the presenter on attach. It instantiates the home tab container by class name
      // and passes it to the base class with true.
      addFragment(
         (BaseFragment) Fragment.instantiate(this, HomeFragment.class.getName()), true);
   }

   @OnClick(R.id.home_more) public void onClick(View view) {
      switch (view.getId()) {
         case R.id.home_more:
            LoginActivity.open(this);
            break;
      }
   }
}
