/*
 * Pops up a dialog showing one image loaded from a URL, with a show animation and a close button.
 * The constructor puts the URL into the fragment arguments. onCreateView clears the window
 * background and inflates the layout. onActivityCreated then runs initView, which finds the views,
 * loads the image with Glide, plays the animation on the root layout and wires the close button to
 * dismiss. setImgUrl reloads the image later and relies on views that initView sets up.
 */
package com.example.tripggroup.common.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.ctgbs.travel.R;

@SuppressLint("ValidFragment")
public class MainPageDialog extends HMApprovalDetailMainDialogAbsDialog {
    private ImageView closeImg,showInfoImg;
    private String ImgUrl="";
    /**
     * Leaves ImgUrl unset; when the system recreates the dialog through it, initView
     * takes the URL from the arguments the two-argument constructor set.
     */
    public  MainPageDialog(){
        
    }

    public MainPageDialog(Context context,String ImgUrl){
        Bundle args = new Bundle();
        args.putString("ImgUrl", ImgUrl);
        setArguments(args);
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Clearing the window's own background leaves only the inflated layout drawn, so its
        // transparent areas show what is behind the dialog.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // 透明背景
        super.onCreateView(inflater, container, savedInstanceState);
        View rootView = inflater.inflate(R.layout.activity_main_page_dialog, container, false);


        return rootView;
    }
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);

        return dialog;
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // initView runs here rather than in onCreateView because it finds views through getView,
        // which returns the view only after onCreateView has returned it.
        initView();
    }

    private void initView() {
        final RelativeLayout rootView=(RelativeLayout) getView().findViewById(R.id.rl_root);
        showInfoImg=(ImageView)getView().findViewById(R.id.showInfoImg);
        closeImg=(ImageView)getView().findViewById(R.id.closeImg);
        // Loads the image URL given to the constructor.
        ImgUrl = getArguments().getString("ImgUrl");
        Glide.with(getActivity()).load(ImgUrl).into(showInfoImg);

        Animation showAnim = AnimationUtils.loadAnimation(getActivity(), R.anim.dialog_show_anim); // 加载动画资源文件
            showAnim.setAnimationListener(new Animation.AnimationListener() { // 动画监听事件
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            // The animation runs on the root layout, so the image and the close button appear
            // together.
            rootView.startAnimation(showAnim); // 给组件播放动画效果
        closeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

    }

    /**
     * Uses showInfoImg and getActivity, so it needs initView to have run and the dialog to be
     * attached. It changes only the field; recreation reads the URL from the arguments again.
     */
    public void setImgUrl(String ImgUrl){
        this.ImgUrl=ImgUrl;
        Glide.with(getActivity()).load(ImgUrl).into(showInfoImg);
    }
}
