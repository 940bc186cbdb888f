/*
 * Adds a network-status banner above the view pager tabs of the parent fragment. setNetworkTips
 * and showNetworkTips store the text and the visibility flag, so they can be called before the
 * view exists. onCreateView applies both values to the newly built banner. After that, show and
 * hide requests run through a ViewAnimationController with slide-in/out animations.
 */
package com.android.shctp.jifenmao.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.android.common.lib.ui.fragment.FragmentViewPagerTabFragment;
import com.android.common.lib.util.ui.ViewAnimationController;
import com.android.shctp.jifenmao.R;

public class FragmentHomeViewPagerTab extends FragmentViewPagerTabFragment {
    
    
    private ViewAnimationController ctrl;
    private TextView tvNetWorkTips;
    /**
     * Kept so text set before onCreateView is applied once the banner exists.
     */
    private String sNetWorkTips;
    private boolean bShowNetworkTips;
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        View contentView = super.onCreateView(inflater, container, savedInstanceState);
        
        tvNetWorkTips = (TextView) contentView.findViewById(R.id.tv_network_tips);
        tvNetWorkTips.setText(sNetWorkTips);
        // A new controller is created for each view creation, tied to the current banner.
        ctrl = new ViewAnimationController(getActivity());
        ctrl.setView(tvNetWorkTips);
        ctrl.setAnimation(R.anim.fade_slide_in_from_top, R.anim.fade_slide_out_from_top);
        if (bShowNetworkTips) {
            // A banner that is already wanted on a fresh view is made visible directly, with no
            // entry animation.
            tvNetWorkTips.setVisibility(View.VISIBLE);
        } else if (!bShowNetworkTips && ctrl.isShowing()) {
            ctrl.hide();
        }
        
        return contentView;
    }
    
    public void setNetworkTips(String text) {
        sNetWorkTips = text;
        if (tvNetWorkTips != null) {
            tvNetWorkTips.setText(sNetWorkTips);
        }
    }
    
    public void showNetworkTips(boolean show) {
        bShowNetworkTips = show;
        // Before the view is created only the flag is recorded; onCreateView picks it up.
        if (tvNetWorkTips != null && ctrl != null) {
            // The isShowing checks avoid replaying an animation when the banner is already in the
            // requested state.
            if (show && !ctrl.isShowing()) {
                ctrl.show();
            } else if (!show && ctrl.isShowing()) {
                ctrl.hide();
            }
        }
    }
    
    
 
}
