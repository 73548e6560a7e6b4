/*
 * Lists notices by title on top of ListBaseAdapter. Each row opens TeamAfficeActivity with that
 * notice's id and title as extras. Rows are read from the inherited _data list and cast to
 * AfficeBean, so that list must hold only AfficeBean items.
 */
package com.evlalin.golf.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.activity.base.ListBaseAdapter;
import com.evlalin.golf.activity.sub.TeamAfficeActivity;
import com.evlalin.golf.bean.AfficeBean;

public class TeamAfficeAdapter extends ListBaseAdapter {

    private Activity activity;
    private String clubName;

    public TeamAfficeAdapter(Activity activity, String clubName) {
        this.activity = activity;
    }

    @Override
    protected View getRealView(int position, View convertView, final ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView != null && convertView.getTag() != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            // The row is inflated with no parent, so its root layout parameters are not taken from
            // the list.
            convertView = getLayoutInflater(activity).inflate(
                    R.layout.court_affiche, null);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        }
        final AfficeBean entity = (AfficeBean) _data.get(position);
        holder.affiche_title.setText(entity.getTitle());

        // The click listener is replaced on every bind, so a recycled row opens the notice it
        // currently shows and not an earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(parent.getContext(), TeamAfficeActivity.class);
                // The opened screen receives the notice under the extra keys "commonInfoId" and
                // "title".
                intent.putExtra("commonInfoId", entity.getCommonInfoId());
                intent.putExtra("title", entity.getTitle());
                activity.startActivity(intent);
            }
        });
        return convertView;
    }

    class ViewHolder {
        TextView affiche_title;

        public ViewHolder(View view) {
            affiche_title = (TextView) view.findViewById(R.id.affiche_title);
        }
    }

}
