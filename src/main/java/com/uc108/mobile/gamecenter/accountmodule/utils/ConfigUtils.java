/*
 * Builds the theme for the one-tap phone-number login screen. A green, horizontally centred text
 * link is added as a custom view, and fixed values set the nav bar, logo, number field, login
 * button, privacy terms and slogan. The isOtherPhone flag switches three things: the link text,
 * the analytics event name sent on click, and which of the two named return-icon resources is
 * used.
 */
package com.uc108.mobile.gamecenter.accountmodule.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.chuanglan.shanyan_sdk.listener.ShanYanCustomInterface;
import com.chuanglan.shanyan_sdk.utils.AbScreenUtils;
import com.ct108.sdk.ct108sdk_login_phone_auth.CtMobileThemeConfigs;
import com.uc108.mobile.basecontent.utils.EventUtil;

public class ConfigUtils {

    public static CtMobileThemeConfigs getUiConfig(Context context, final boolean isOtherPhone) {
        TextView customView = new TextView(context);

        customView.setText(isOtherPhone ? "其他手机号登录" : "其他登录方式");
        customView.setTextColor(0xFF31C584);
        customView.setPadding(10, 10, 10, 10);
        customView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        RelativeLayout.LayoutParams lpView = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // A top margin of 400 dp, converted to pixels for the device density. Together with the
        // horizontal-centre rule, this places the link centred at that height. The theme offsets
        // below are passed as plain numbers.
        lpView.setMargins(0, AbScreenUtils.dp2px(context, 400), 0, 0);
        //居中
        lpView.addRule(RelativeLayout.CENTER_HORIZONTAL);
        customView.setLayoutParams(lpView);

        CtMobileThemeConfigs mobileThemeConfigs = new CtMobileThemeConfigs();
        // The setters return the config, so the calls chain. The two booleans go to addCustomView
        // as given. The click handler captures isOtherPhone, which is why the parameter is final.
        mobileThemeConfigs.setNavColor(0xffffffff
        ).setNavText("一键登录"
        ).setNavTextColor(0xff1E1E1E
        ).setLogoImgPath("ic_launcher" //logo图标
        ).setLogoWidth(100//logo宽
        ).setLogoHeight(100//logo高
        ).setLogoOffsetY(72//logo相对原点Y轴偏移
        ).setLogoHidden(false//是否隐藏logo
        ).setNumberColor(0xff31C584//电话号码字段颜色
        ).setNumFieldOffsetY(200//电话栏相对原点Y轴偏移
        ).setLogBtnText("本机号码一键登录"//登录按钮文字
        ).setLogBtnTextColor(0xffffffff//登录文字颜色
        ).setLogBtnImgPath("bg_dialog_btn_ok"//登录按钮图片
        ).setLogBtnOffsetY(320//登录按钮相对原点Y轴偏移
        ).setLogBtnWidth(327//登录按钮宽度

        ).setAppPrivacyOne("同城游服务条款", "http://terms.example/serviceitem.html"                  //协议一名称与链接
        ).setAppPrivacyTwo("隐私政策", "http://privacy.example/m/index.html"                  //协议二名称与链接
        ).setAppPrivacyColor(0xff969696, 0xff31C584                  //协议文字颜色（未点击颜色与点击后颜色）
        ).setPrivacyOffsetBottomY(30                                 //协议兰尾部布局相对于屏幕Y轴下边缘偏移

        ).setSloganTextColor(0xff969696                              //Slogan文字颜色
        ).setSloganOffsetY(235//Slogan相对于原点Y轴偏移

        //添加自定义View
        ).addCustomView(customView, true, false,
                new ShanYanCustomInterface() {

                    // A click on the link records the analytics event.
                    @Override
                    public void onClick(Context context, View view) {
                        EventUtil.onEvent(isOtherPhone ? "gamecollection_oneclicklogin_othertel_click" : "gamecollection_oneclicklogin_othermode_click");
                    }
                });
        // Set after the chain because the icon depends on isOtherPhone. Both branches set one, so
        // the returned theme always has a return image.
        if (isOtherPhone) {
            mobileThemeConfigs.setNavReturnImgPath("icon_btn_back_normal");//返回按钮图标
        } else {
            mobileThemeConfigs.setNavReturnImgPath("icon_phoneauthor_shutdown");//返回按钮图标
        }
        return mobileThemeConfigs;
    }
}
