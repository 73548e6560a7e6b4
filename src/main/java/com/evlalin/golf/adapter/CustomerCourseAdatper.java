/*
 * Edits the par values of course areas, one row per CourseArea with a name label and nine EditText
 * fields mapped in order to the area's holes. onBindViewHolder writes each hole's par into its
 * field, then attaches TextWatchers that write typed values back into that same CourseArea and
 * move focus to the next field. clearWatchers detaches the previous set first, so a recycled row
 * never writes into another area's holes. Each row also has a rename button backed by
 * CommonNameDialog and a delete button, both acting on the bound area, plus a shared focus
 * listener that swaps field backgrounds. Edits change the objects in datas directly.
 */
package com.evlalin.golf.adapter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.evlalin.golf.R;
import com.evlalin.golf.db.bean.CourseArea;
import com.evlalin.golf.db.bean.CourseHole;
import com.evlalin.golf.function.dialog.CommonNameDialog;
import com.evlalin.golf.util.SimpleTextWatcher;
import com.evlalin.golf.util.TDevice;

public class CustomerCourseAdatper extends BaseRecycleViewAdapter {
    private Handler mHandler;
    private Context mContext;

    public CustomerCourseAdatper(Context context, Handler mHandler) {
        this.mHandler = mHandler;
        this.mContext = context;
    }

    /**
     * Single row type; every area uses the same layout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Inflated against parent without attaching, so the layout params come from the
        // RecyclerView.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.list_customer_course_hole,parent,false);
        return new ContentViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder baseHolder, int position) {
        final ContentViewHolder holder = (ContentViewHolder) baseHolder;
        final CourseArea courseArea = (CourseArea) datas.get(position);
        holder.name.setText(courseArea.getName());
        // Removes watchers left by the area this holder showed before, so no setText below can
        // fire them.
        clearWatchers(holder);
        // The loop runs once per hole and each pass clears and re-adds all nine watchers, so after
        // a non-empty loop exactly one set is attached, the last pass's. With an empty hole list
        // nothing below runs, leaving the holder's earlier listeners and button visibility as they
        // were.
        for(int i = 0;i<courseArea.getHoles().size();i++){
            // Clearing before the setText below stops that text from firing the previous pass's
            // watchers and rewriting the model.
            clearWatchers(holder);
            // A par of 0 means unset and is shown as an empty field; only the first nine holes
            // reach a field, and fields past the hole count get no text or focus listener here.
            int par = courseArea.getHoles().get(i).getPar();
            if(i==0){
                holder.hole1.setText(par==0 ? "":par+"");
                holder.hole1.setOnFocusChangeListener(onFocusChangeListener);
            }else if(i==1){
                holder.hole2.setText(par==0 ? "":par+"");
                holder.hole2.setOnFocusChangeListener(onFocusChangeListener);
            }else if(i==2){
                holder.hole3.setText(par==0 ? "":par+"");
                holder.hole3.setOnFocusChangeListener(onFocusChangeListener);
            }else if(i==3){
                holder.hole4.setText(par==0 ? "":par+"");
                holder.hole4.setOnFocusChangeListener(onFocusChangeListener);
            }else if(i==4){
                holder.hole5.setText(par==0 ? "":par+"");
                holder.hole5.setOnFocusChangeListener(onFocusChangeListener);
            }else if(i==5){
                holder.hole6.setText(par==0 ? "":par+"");
                holder.hole6.setOnFocusChangeListener(onFocusChangeListener);
            }else if(i==6){
                holder.hole7.setText(par==0 ? "":par+"");
                holder.hole7.setOnFocusChangeListener(onFocusChangeListener);
            }else if(i==7){
                holder.hole8.setText(par==0 ? "":par+"");
                holder.hole8.setOnFocusChangeListener(onFocusChangeListener);
            }else if(i==8){
                holder.hole9.setText(par==0 ? "":par+"");
                holder.hole9.setOnFocusChangeListener(onFocusChangeListener);
            }

            // Each watcher is stored in the holder slot matching its field so clearWatchers can
            // remove it later. Empty text stores 0; otherwise the text is parsed and focus moves
            // on, e.g. typing "4" in hole1 sets hole 0's par to 4 and focuses hole2. Field k
            // writes hole index k-1 directly, so the area needs at least k holes when that field
            // is edited.
            holder.hole1.addTextChangedListener(holder.watchers[0] = new SimpleTextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if(TextUtils.isEmpty(s)){
                        courseArea.getHoles().get(0).setPar(0);
                    }else{
                        courseArea.getHoles().get(0).setPar(Integer.parseInt(s.toString()));
                        holder.hole2.requestFocus();
                    }
                }
            });
            holder.hole2.addTextChangedListener(holder.watchers[1] = new SimpleTextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if(TextUtils.isEmpty(s)){
                        courseArea.getHoles().get(1).setPar(0);
                    }else{
                        courseArea.getHoles().get(1).setPar(Integer.parseInt(s.toString()));
                        holder.hole3.requestFocus();
                    }
                }
            });
            holder.hole3.addTextChangedListener(holder.watchers[2] = new SimpleTextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if(TextUtils.isEmpty(s)){
                        courseArea.getHoles().get(2).setPar(0);
                    }else{
                        courseArea.getHoles().get(2).setPar(Integer.parseInt(s.toString()));
                        holder.hole4.requestFocus();
                    }
                }
            });
            holder.hole4.addTextChangedListener(holder.watchers[3] = new SimpleTextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if(TextUtils.isEmpty(s)){
                        courseArea.getHoles().get(3).setPar(0);
                    }else{
                        courseArea.getHoles().get(3).setPar(Integer.parseInt(s.toString()));
                        holder.hole5.requestFocus();
                    }
                }
            });
            holder.hole5.addTextChangedListener(holder.watchers[4] = new SimpleTextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if(TextUtils.isEmpty(s)){
                        courseArea.getHoles().get(4).setPar(0);
                    }else{
                        courseArea.getHoles().get(4).setPar(Integer.parseInt(s.toString()));
                        holder.hole6.requestFocus();
                    }
                }
            });
            holder.hole6.addTextChangedListener(holder.watchers[5] = new SimpleTextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if(TextUtils.isEmpty(s)){
                        courseArea.getHoles().get(5).setPar(0);
                    }else{
                        courseArea.getHoles().get(5).setPar(Integer.parseInt(s.toString()));
                        holder.hole7.requestFocus();
                    }
                }
            });
            holder.hole7.addTextChangedListener(holder.watchers[6] = new SimpleTextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if(TextUtils.isEmpty(s)){
                        courseArea.getHoles().get(6).setPar(0);
                    }else{
                        courseArea.getHoles().get(6).setPar(Integer.parseInt(s.toString()));
                        holder.hole8.requestFocus();
                    }
                }
            });
            holder.hole8.addTextChangedListener(holder.watchers[7] = new SimpleTextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if(TextUtils.isEmpty(s)){
                        courseArea.getHoles().get(7).setPar(0);
                    }else{
                        courseArea.getHoles().get(7).setPar(Integer.parseInt(s.toString()));
                        holder.hole9.requestFocus();
                    }
                }
            });
            holder.hole9.addTextChangedListener(holder.watchers[8] = new SimpleTextWatcher(){
                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {
                    super.onTextChanged(s, start, before, count);
                    if(TextUtils.isEmpty(s)){
                        courseArea.getHoles().get(8).setPar(0);
                    }else{
                        // The last field ends the chain: instead of moving focus it drops focus
                        // and hides the soft keyboard.
                        courseArea.getHoles().get(8).setPar(Integer.parseInt(s.toString()));
                        //隐藏键盘
                        holder.hole9.clearFocus();
                        TDevice.hideSoftKeyboard(holder.hole9);
                    }
                }
            });

            //重命名按钮
            holder.edit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog opens with the current name; on confirmation the name is written
                    // to the area and the label updated without a rebind.
                    CommonNameDialog commonNameDialog = new CommonNameDialog(mContext,courseArea.getName());
                    commonNameDialog.setOnOkListener(new CommonNameDialog.OnOkListener() {
                        @Override
                        public void back(String etName) {
                            courseArea.setName(etName);
                            holder.name.setText(etName);
                        }
                    });
                    commonNameDialog.setTitle("半场名称");
                    commonNameDialog.show();
                }
            });

            holder.delete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // position is the one captured at bind time; notifyDataSetChanged rebinds
                    // every row, so each delete handler then captures its new position.
                    datas.remove(position);
                    notifyDataSetChanged();
                }
            });

            // The first two areas (positions 0 and 1) have no delete button; later ones do.
            if(position>1){
                holder.delete.setVisibility(View.VISIBLE);
            }else{
                holder.delete.setVisibility(View.GONE);
            }

            // The rename button shows on every row only while more than two areas exist.
            if(datas.size()>2){
                holder.edit.setVisibility(View.VISIBLE);
            }else{
                holder.edit.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Shared by all hole fields: the focused field gets the selected background, and a field
     * losing focus gets the plain one.
     */
    View.OnFocusChangeListener onFocusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if(hasFocus){
                v.setBackgroundResource(R.drawable.shap_player_selected);
            }else{
                v.setBackgroundResource(R.drawable.shap_player);
            }
        }
    };


    /**
     * Detaches each stored watcher from its field and empties the slot; slot k belongs to field
     * hole(k+1), so this array's order must match watchers.
     */
    private void clearWatchers(ContentViewHolder holder) {
        EditText[] holes = {holder.hole1,holder.hole2,holder.hole3,holder.hole4,holder.hole5,
                holder.hole6,holder.hole7,holder.hole8,holder.hole9};
        for(int k = 0;k<holes.length;k++){
            holes[k].removeTextChangedListener(holder.watchers[k]);
            holder.watchers[k] = null;
        }
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public class ContentViewHolder extends RecyclerView.ViewHolder {

        TextView name;
        EditText hole1,hole2,hole3,hole4,hole5,hole6,hole7,hole8,hole9;
        /**
         * Slot k holds the watcher attached to field hole(k+1), or null after clearWatchers.
         */
        SimpleTextWatcher[] watchers = new SimpleTextWatcher[9];
        ImageView edit,delete;

        public ContentViewHolder(View view) {
            super(view);
            name = view.findViewById(R.id.name);
            hole1 = view.findViewById(R.id.hole1);
            hole2 = view.findViewById(R.id.hole2);
            hole3 = view.findViewById(R.id.hole3);
            hole4 = view.findViewById(R.id.hole4);
            hole5 = view.findViewById(R.id.hole5);
            hole6 = view.findViewById(R.id.hole6);
            hole7 = view.findViewById(R.id.hole7);
            hole8 = view.findViewById(R.id.hole8);
            hole9 = view.findViewById(R.id.hole9);
            edit = view.findViewById(R.id.edit);
            delete = view.findViewById(R.id.delete);
        }
    }
}
