/*
 * Binds each saved User into a row of the login-record list built from the "gs_layout_user_item"
 * layout: a head icon chosen by login type, a display name, a relative login time and a delete
 * button. The delete button is hidden on the row of the user who is currently logged in. A tap on
 * it in any other row reports that row's position to the listener given through setClickListener.
 */
package com.gs.android.loginrecordlib.utils;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.gs.android.base.listview.ListViewAdapter;
import com.gs.android.base.listview.ViewHolder;
import com.gs.android.base.model.User;
import com.gs.android.base.model.UserModel;
import com.gs.android.base.utils.ResourceUtil;

import java.util.List;

public class UserAdapterWithViewHolder extends ListViewAdapter<User> {

    /**
     * Stays null until setClickListener is called; delete taps are ignored while it is null.
     */
    private PopWindowUtils.OnClickListener mListener;

    public UserAdapterWithViewHolder(Context context, List<User> list) {
        super(context, list, ResourceUtil.getLayoutId(context, "gs_layout_user_item"));
    }

    public void setClickListener(PopWindowUtils.OnClickListener listener) {
        this.mListener = listener;
    }

    @Override
    public void convert(ViewHolder holder, final User bean, final int pos) {
        ImageView headIcon = (ImageView) holder.getView(ResourceUtil.getId(mContext, "iv_gs_record_item_head"));
        TextView uName = (TextView) holder.getView(ResourceUtil.getId(mContext, "tv_gs_record_item_name"));
        TextView loginTime = (TextView) holder.getView(ResourceUtil.getId(mContext, "tv_gs_record_item_time"));
        RelativeLayout rlDelete = (RelativeLayout) holder.getView(ResourceUtil.getId(mContext, "rl_gs_record_item_delete"));
        UserInfoUtils.setImage(headIcon, bean, mContext);
        // Users with no name show their uid instead.
        uName.setText(!TextUtils.isEmpty(bean.getuName()) ? bean.getuName() : bean.getUid());
        loginTime.setText(TimesUtils.formatDateStr2Desc(mContext, bean.getLoginTime()));
        User curUser = UserModel.getInstance().getUser();
        // INVISIBLE rather than GONE keeps the button's space, so the current user's row has the
        // same layout as the others.
        if(curUser!=null && curUser.getUid().equals(bean.getUid())){
            rlDelete.setVisibility(View.INVISIBLE);
        }else{
            rlDelete.setVisibility(View.VISIBLE);
        }
        // The listener is set again on each bind because rows are reused, and it captures pos, so
        // a tap reports the position this row was last bound to.
        rlDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.click(pos);
                }
            }
        });
    }
}
