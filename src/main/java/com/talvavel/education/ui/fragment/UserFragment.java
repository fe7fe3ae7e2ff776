/*
 * Shows the stored user, sign-in and VIP state each time the page resumes, and routes its buttons
 * to sign-in, VIP purchase or sign-out. Every value it shows comes from the
 * SharedPreferenceInstance store, which other screens write. Sign-out is the only server call made
 * here. It asks the server first and, on success, clears the stored fields and redraws.
 */
package com.talvavel.education.ui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;
import com.talvavel.education.R;
import com.talvavel.education.base.Constants;
import com.talvavel.education.databinding.FragmentUserBinding;
import com.talvavel.education.ui.activity.BuyVipActivity;
import com.talvavel.education.ui.activity.LoginActivity;
import com.talvavel.education.utils.SharedPreferenceInstance;
import com.talvavel.education.utils.WonderfulToastUtils;
import com.talvavel.education.utils.okhttp.StringCallback;
import com.talvavel.education.utils.okhttp.WonderfulOkhttpUtils;

import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The page of the 我的 entry of the category row: the stored user, the VIP state and expiry, the
 * entry to sign in or buy VIP, and sign out. The history row below it belongs to MainActivity.
 */
public class UserFragment extends Fragment {
    /**
     * Log tag for sign-out replies that are not valid JSON.
     */
    public static final String TAG = "UserFragment";
    /**
     * Set in onCreateView. showUser reads it, so showUser only works once the view exists, which
     * holds for onResume in the fragment lifecycle.
     */
    FragmentUserBinding binding;
    SharedPreferenceInstance preferenceInstance;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        binding = FragmentUserBinding.inflate(inflater, container, false);
        // The same store is read again on every showUser, so nothing is cached in this fragment.
        preferenceInstance = SharedPreferenceInstance.getInstance();
        binding.llFragmentLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Signed out: sign in first; signed in: buy or renew VIP.
                if (preferenceInstance.getUserId().equals("")) {
                    LoginActivity.startAct(getActivity());
                } else {
                    startActivity(new Intent(getActivity(), BuyVipActivity.class));
                }
            }
        });
        // The VIP entry of a signed-in user: buy or renew VIP.
        binding.vipHuany.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getActivity(), BuyVipActivity.class));
            }
        });
        // Only visible while signed in (see showUser), so sign-out is offered only to a stored
        // user.
        binding.tvLoginExit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                logout();
            }
        });
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws on every return to this page, so values stored while another screen was on top,
        // such as after sign-in or payment, appear without further calls.
        showUser();
    }

    /**
     * Shows what the last sign-in, payment or user refresh stored.
     */
    public void showUser() {
        // Signed in means a non-empty stored user id. VIP means the stored flag is exactly 1; any
        // other number counts as not VIP.
        boolean login = !preferenceInstance.getUserId().equals("");
        boolean vip = preferenceInstance.getUserVip() == 1;
        binding.tvFragmentUsername.setText(login ? preferenceInstance.getUser() : "未登录");
        // Glide ties the load to this fragment's lifecycle. A head that fails to load, for example
        // the empty one stored by sign-out, shows the app logo.
        Glide.with(this).load(preferenceInstance.getUserHead()).error(R.drawable.ic_logo).into(binding.tvFragmentUserHead);
        // Example: signed in but not VIP gives the name, no VIP badge, "未开通会员", a visible "开通会员"
        // button, vipHuanyG shown, tips "开通VIP" and a visible sign-out. Signed out shows "未登录" and
        // "微信扫码登录" with the buttons hidden.
        binding.tvVipone.setVisibility(vip ? View.VISIBLE : View.GONE);
        binding.vipExpireTime.setText(vip ? "会员到期：" + preferenceInstance.getVipExpireTime() : "未开通会员");
        binding.vipHuany.setVisibility(login ? View.VISIBLE : View.GONE);
        binding.vipHuany.setText(vip ? "续费会员" : "开通会员");
        binding.vipHuanyG.setVisibility(login && !vip ? View.VISIBLE : View.GONE);
        binding.tvLoginTips.setText(!login ? "微信扫码登录" : (vip ? "续费VIP" : "开通VIP"));
        binding.tvLoginExit.setVisibility(login ? View.VISIBLE : View.GONE);
    }

    // 退出登录
    private void logout() {
        // The callbacks arrive on the main thread, so they may touch the views directly.
        WonderfulOkhttpUtils.get().url(Constants.URL_USER_LOGOUT_DATA).build().execute(new StringCallback() {
            @Override
            public void onError(Request request, Exception e) {
                super.onError(request, e);
                WonderfulToastUtils.showToast("退出登录出错了");
            }

            @Override
            public void onResponse(String response) {
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // Only code 200 clears the stored user. Any other code shows the server's
                    // status text and leaves the user signed in.
                    if (jsonObject.optInt("code") == 200) {
                        preferenceInstance.saveUser("");
                        preferenceInstance.saveUserId("");
                        preferenceInstance.saveUnionid("");
                        // The token is stored as the text "null", unlike the other fields, which
                        // are reset to "" or 0.
                        preferenceInstance.saveTOKEN("null");
                        preferenceInstance.saveUserHead("");
                        preferenceInstance.saveUserVip(0);
                        preferenceInstance.saveVipR(0);
                        preferenceInstance.saveVipcardExpireTime("");
                        // The reply can arrive after the fragment has left its activity, so the
                        // redraw happens only while it is attached and has a binding.
                        if (binding != null && isAdded()) {
                            showUser();
                        }
                    } else {
                        // getString throws when "status" is absent, which lands in the catch below
                        // and shows "出错".
                        WonderfulToastUtils.showToast(jsonObject.getString("status"));
                    }
                } catch (JSONException e) {
                    Log.d(TAG, "logout--err: " + e);
                    WonderfulToastUtils.showToast("出错");
                }
            }
        });
    }
}
