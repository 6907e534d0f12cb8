/*
 * Row holder for the save-mode list: the adapter builds one per inflated row, keeps it in the
 * view's tag, and calls bind for each position. Binding picks the icon and description by
 * comparing the displayed mode name with localized string resources, and shows a selected or
 * unselected mark from the bean's flag.
 */
package com.calnevio.battery.a;

import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.calnevio.battery.bean.SaverModeBean;
import com.doctor.power.saver.R;

/**
 * Keeps the owning adapter so that bind can reach its context for string lookups.
 */
class ModeViewHolder {
    final SaverModeAdapter adapter;
    private ImageView icon;
    private TextView name;
    private TextView desc;
    private TextView selectedMark;
    private RelativeLayout selectedLayout;

    public ModeViewHolder(SaverModeAdapter adapter,View view) {
        this.adapter = adapter;
        icon = (ImageView) view.findViewById(R.id.iv_mode);
        name = (TextView) view.findViewById(R.id.tv_mode_name);
        desc = (TextView) view.findViewById(R.id.tv_mode_desc);
        selectedMark = (TextView) view.findViewById(R.id.tv_mode_selected);
        selectedLayout = (RelativeLayout) view.findViewById(R.id.rl_mode_selected);
    }

    public void bind(SaverModeBean bean,int position) {
        if (bean != null) {
            name.setText(bean.modeName);
            // The match uses the text already set on the view against the current locale's
            // strings; other names leave the icon and description as they were.
            if (name.getText().equals(adapter.context.getString(R.string.prolong))) {
                icon.setImageResource(R.drawable.mode_prolong);
                // On API 19 and below the alternative prolong description is shown.
                if(Build.VERSION.SDK_INT<=Build.VERSION_CODES.KITKAT){
                    desc.setText(R.string.prolong_desc_2);
                }else
                    desc.setText(R.string.prolong_desc);
            } else if (name.getText().equals(adapter.context.getString(R.string.default_mode))) {
                icon.setImageResource(R.drawable.mode_default);
                desc.setText(R.string.default_mode_desc);
            }

            // The mark is always reset, so a recycled row never keeps the previous row's selection
            // state.
            if(bean.isUsed){
                selectedMark.setBackgroundResource(R.drawable.selected);
            }else{
                selectedMark.setBackgroundResource(R.drawable.unselected);
            }
        }
    }
}
