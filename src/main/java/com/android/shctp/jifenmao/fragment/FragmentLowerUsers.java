/*
 * Full-screen dialog listing indirect referrers, with a guide bar whose left button closes it and
 * whose right button opens the recharge details. The list is filled only from data passed through
 * setData before the view is created. Tapping a friend who has lower users opens another instance
 * of this dialog for that friend's lowerUsers. This allows drill-down through any depth of the
 * referral tree.
 */
package com.android.shctp.jifenmao.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.android.common.lib.ui.widget.GuideBar;
import com.android.shctp.jifenmao.R;
import com.android.shctp.jifenmao.activity.customer.ActivityRecommend;
import com.android.shctp.jifenmao.adapter.CircleFriendsAdapter;
import com.android.shctp.jifenmao.model.data.FriendData;

import java.util.List;

/**
 * 间接推荐人列表
 */
public class FragmentLowerUsers extends DialogFragment implements AdapterView.OnItemClickListener{
    
    @InjectView(R.id.list)
    ListView list;
    @InjectView(R.id.guide_bar)
    GuideBar bar;
    
    private CircleFriendsAdapter mAdapter;
    /**
     * Held only in this field, not in arguments or saved state, so setData must run before the
     * view is built.
     */
    private List<FriendData> mData;
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NORMAL with a no-title light theme makes the dialog fill the screen like a page.
        setStyle(STYLE_NORMAL, android.R.style.Theme_Light_NoTitleBar);
    }
    
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_loweruser, container, false);
        // Injection must come before init, which uses the bar and list fields.
        ButterKnife.inject(this, view);
        init();
        return view;
    }
    
    private void init() {
        bar.setCenterText("间接推荐人");
        bar.setOnLeftViewClickListener(new View.OnClickListener() {
            public void onClick(View arg0) {
                dismiss();
            }
        });
        bar.setRightText("充值明细");
        bar.setOnRightViewClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent it = new Intent();
                it.setClass(getActivity(), ActivityRecommend.class);
                // The type extra selects what ActivityRecommend shows; this screen asks for the
                // lower-lower detail.
                it.putExtra("type", "lower_lower_detail");
                startActivity(it);
            }
        });
        // Without data no adapter or click listener is attached, so the list stays empty and taps
        // do nothing.
        if (mData != null) {
            mAdapter = new CircleFriendsAdapter(mData, getActivity(), CircleFriendsAdapter.TYPE_LOWER_USER);
            list.setAdapter(mAdapter);
            list.setOnItemClickListener(this);
        }
    }
    
    public void setData(List<FriendData> data) {
        mData = data;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.reset(this);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
       // The cast relies on the adapter returning FriendData items.
       FriendData item = (FriendData) parent.getItemAtPosition(position);
       if (item != null) {
           // Only friends with at least one lower user open a further level; taps on other rows
           // are ignored.
           if (item != null && item.lowerUsers != null && item.lowerUsers.size() > 0) {
               FragmentLowerUsers dframent = new FragmentLowerUsers();
               dframent.setData(item.lowerUsers);
               dframent.show(getFragmentManager(), null);
           }
       }
    }
    
    
}
