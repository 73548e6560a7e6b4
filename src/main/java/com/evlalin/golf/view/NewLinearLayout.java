/*
 * Arranges child views left to right and wraps to a new row whenever the next child would pass the
 * available width; it can also fill itself with player entries built from a list. Spacing,
 * alignment and a stretch-to-fill flag live in a shared Type holder that the styled attributes and
 * the setters both write. onMeasure groups the children into WarpLine rows kept in a field, and
 * onLayout places children from those rows, so a measure pass must come before layout. fillPlayers
 * replaces the children with inflated player views whose avatar clicks report the player's index
 * to a stored listener.
 */
package com.evlalin.golf.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.evlalin.golf.R;
import com.evlalin.golf.bean.GolfPlayerBean;
import com.evlalin.golf.widget.AvatarView;

import java.util.ArrayList;
import java.util.List;

/****
 * @ClassName NewLinearLayout
 * @Description 自适应宽度控件
 *
 */
public class NewLinearLayout extends ViewGroup
{
    /***行group**/
    private List<WarpLine> mWarpLineGroup;

    /**
     * Both passes read these settings; the setters change them in place, so new values apply on
     * the next measure and layout.
     */
    private  Type mType;

    public NewLinearLayout(Context context)
    {
        this(context,null);
    }

    public NewLinearLayout(Context context, AttributeSet attrs)
    {
        this(context,attrs, R.style.WarpLinearLayoutDefault);
    }

    public NewLinearLayout(Context context, AttributeSet attrs,int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        mType=new Type(context,attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int lineWidth=0;
        int lineHeight = 0;

        int lineViewSize = getChildCount();
        // Children must be measured first, because every width and height below comes from
        // getMeasuredWidth and getMeasuredHeight.
        measureChildren(widthMeasureSpec,heightMeasureSpec);

        // AT_MOST and UNSPECIFIED size the width to one row holding every child plus spacing and
        // padding, and AT_MOST caps it at the offered size; e.g. children 50, 60 and 40 with space
        // 10 and padding 5+5 give 180, capped to 150 if 150 is offered.
        switch(widthMode)
        {
            case MeasureSpec.EXACTLY:
                //宽度默认match_parent
                break;
            case MeasureSpec.AT_MOST:

                for(int i=0;i<lineViewSize;i++)
                {
                    lineWidth+=i==0?
                            getChildAt(i).getMeasuredWidth()
                            :
                            (int)mType.horizontal_Space+getChildAt(i).getMeasuredWidth();         //计算内容宽度

                }
                lineWidth+=getPaddingLeft()+getPaddingRight();
                width=lineWidth<=width?lineWidth:width;
                break;
            case MeasureSpec.UNSPECIFIED:
                for(int i=0;i<lineViewSize;i++)
                {
                    lineWidth+=i==0?
                            getChildAt(i).getMeasuredWidth()
                            :
                            (int)mType.horizontal_Space+getChildAt(i).getMeasuredWidth();
                }
                lineWidth+=getPaddingLeft()+getPaddingRight();
                width=lineWidth;                        //此时多line宽度为距离边界值；
        }

        /****判断行数***/
        WarpLine line=new WarpLine();
        mWarpLineGroup=new ArrayList<WarpLine>();
        for(int i=0;i<lineViewSize;i++)
        {
            Log.i("bb1:",""+getChildAt(i).getMeasuredWidth());
            Log.i("bb2:",""+line.lineWidth);
            Log.i("bb3:",""+width);
            // Row width already includes padding, and the test adds one spacing even for a row's
            // first child; with width 150, padding 10, space 10 and children 50, 60 and 40, the
            // row grows to 60 and then 130, and the third child fails 130+40+10=180>150 and opens
            // a new row.
            if(line.lineWidth+getChildAt(i).getMeasuredWidth()+mType.horizontal_Space>width)
            {


                // A child wider than the whole width still gets a row of its own, which is closed
                // at once so the next child starts a fresh row.
                if(line.lineView.size()==0)
                {
                    line.addView(getChildAt(i));
                    mWarpLineGroup.add(line);                           //如果单个View的宽大于deault的宽
                    line=new WarpLine();
                }

                else
                {
                    mWarpLineGroup.add(line);                          //如果单个View不大于default的宽
                    line=new WarpLine();
                    line.addView(getChildAt(i));
                }

            }

            else
            {
                line.addView(getChildAt(i));                              //如果在一行则加到一行
            }


        }
        // The overflow branch can leave an empty row open; a row is kept only if it holds
        // children.
        if (line.lineView.size()>0&&!mWarpLineGroup.contains(line))
        {
            mWarpLineGroup.add(line);               //如果剩余的View直接拼凑成一line
        }

        //计算line的高度
        lineHeight=getPaddingTop()+getPaddingBottom();
        // Height is the row heights plus one vertical spacing between rows plus vertical padding;
        // rows of 40 and 30 with spacing 8 and padding 5+5 give 88.
        for(int k=0;k<mWarpLineGroup.size();k++)
        {
            lineHeight+=k==0?mWarpLineGroup.get(k).height:mWarpLineGroup.get(k).height+mType.vertical_Space;
        }
        switch(heightMode)
        {
            case MeasureSpec.EXACTLY:
                break;
            case MeasureSpec.AT_MOST:
                height=lineHeight<=height?lineHeight:height;
                break;
            case MeasureSpec.UNSPECIFIED:
                height=lineHeight;
                break;
        }
        //处理wrap_content

        setMeasuredDimension(width,height);

    }

        //布局子View
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b)
    {
        int left = getPaddingLeft();
        int top = getPaddingTop();

        WarpLine line;
        int lineWidth;
        View view;
        int leftMargin;
        for(int i=0;i<mWarpLineGroup.size();i++)
        {
            left = getPaddingLeft();
            line=mWarpLineGroup.get(i);

            // This is the leftover space in the row, because a row's width already counts padding
            // and spacing; e.g. a measured width of 150 and a row width of 130 leave 20.
            lineWidth=getMeasuredWidth()-line.lineWidth;

            for(int j=0;j<line.lineView.size();j++)
            {
                view=line.lineView.get(j);

                // Stretch mode shares the leftover equally using integer division, widening each
                // child's frame beyond its measured width without re-measuring it; 20 spread over
                // two children adds 10 to each, and any remainder is dropped.
                if(isFull())
                {
                    view.layout(left,top,left+view.getMeasuredWidth()+(lineWidth/line.lineView.size()),top+view.getMeasuredHeight());
                    left+=view.getMeasuredWidth()+mType.horizontal_Space+(lineWidth/line.lineView.size());
                }
                else
                {
                    // RIGHT shifts every child by the whole leftover and CENTER by half of it; any
                    // other value, LEFT included, packs children from the left. An unset alignment
                    // reads as 0, which equals RIGHT.
                    switch(getGrivate())
                    {
                        case Gravite.RIGHT:
                            leftMargin=left+lineWidth;
                            view.layout(leftMargin,top,leftMargin+view.getMeasuredWidth(),top+view.getMeasuredHeight());
                            break;
                        case Gravite.CENTER:
                            leftMargin=left+lineWidth/2;
                            view.layout(leftMargin,top,leftMargin+view.getMeasuredWidth(),top+view.getMeasuredHeight());
                            break;
                        default:
                            view.layout(left,top,left+view.getMeasuredWidth(),top+view.getMeasuredHeight());
                            break;
                    }
                    left+=view.getMeasuredWidth()+mType.horizontal_Space;
                }


            }

            // Rows stack by the tallest child's height plus vertical spacing, and each child sits
            // at the top of its row.
            top+=line.height+mType.vertical_Space;
        }
    }

    public int getGrivate()
    {
        return mType.grivate;
    }

    public float getHorizontal_Space()
    {
        return mType.horizontal_Space;
    }

    public float getVertical_Space()
    {
        return mType.vertical_Space;
    }

    public boolean isFull()
    {
        return mType.isFull;
    }

    public void setGrivate(int grivate)
    {
        mType.grivate=grivate;
    }

    public void setHorizontal_Space(float horizontal_Space)
    {
        mType.horizontal_Space=horizontal_Space;
    }

    public void setVertical_Space(float vertical_Space)
    {
        mType.vertical_Space=vertical_Space;
    }

    public void setIsFull(boolean isFull)
    {
        mType.isFull=isFull;
    }



    private static final class Type
    {
        /***水平间距**/
        private float horizontal_Space;
        /***垂直间距***/
        private float vertical_Space;
        /***是否占满整行**/
        private boolean isFull;
        /****水平对齐方式**/
        private int grivate;

        Type(Context context,AttributeSet attrs)
        {
            super();
            if(attrs==null)
                return;
            // Each read falls back to the field's current value, which is zero or false, when the
            // attribute is absent.
            TypedArray array=context.obtainStyledAttributes(attrs, R.styleable.WarpLinearLayout);
            // 属性下标：0 对齐方式，1 水平间距，2 是否占满，3 垂直间距
            grivate=array.getInt(0,grivate);
            horizontal_Space=array.getDimension(1,horizontal_Space);
            vertical_Space=array.getDimension(3,vertical_Space);
            isFull=array.getBoolean(2,isFull);

        }
    }

    /**
     * These values are compared against the alignment setting in onLayout; LEFT has no case there
     * and reaches the default branch.
     */
    public static final class Gravite
    {
        public static final int LEFT=1;
        public static final int CENTER=2;
        public static final int RIGHT=0;
    }

    /**
     * A row holds its views in order, their total width and the tallest child's height. The width
     * starts from the horizontal padding, so it compares directly with the measured width.
     */
    private final class WarpLine
    {
        private List<View> lineView=new ArrayList<View>();
        private int lineWidth=NewLinearLayout.this.getPaddingLeft()+NewLinearLayout.this.getPaddingRight();
        private int height=0;


        private void addView(View view)
        {
            // Spacing goes only between neighbouring children, so a row with one child holds the
            // padding plus that child's width.
            if(lineView.size()!=0)
                lineWidth+=mType.horizontal_Space;

            height=height>view.getMeasuredHeight()?height:view.getMeasuredHeight();
            lineWidth+=view.getMeasuredWidth();
            lineView.add(view);
        }
    }

    //添加球员控件图片
    PlayerOnClickListener mListener;
    public interface PlayerOnClickListener {
        void onOnclick(int number);
    }

    /**
     * A null listener keeps the earlier one. An empty list leaves the current children untouched;
     * otherwise all children are removed and one inflated entry is added per player, in list
     * order.
     */
    public void fillPlayers(Context context, List<GolfPlayerBean> players,PlayerOnClickListener mListener){
        if(mListener!=null) {
            this.mListener = mListener;
        }
        if(players.size() > 0) {
            this.removeAllViewsInLayout();
            for(int i = 0; i < players.size(); i++) {
                // The entry is inflated without a parent, so the layout params on its XML root are
                // not applied.
                View paren_view = LayoutInflater.from(context).inflate(R.layout.view_matchconfig_player, null);
                TextView nickName = (TextView) paren_view.findViewById(R.id.nickName);
                AvatarView mAvatarView = (AvatarView) paren_view.findViewById(R.id.logo);
                ImageView mCheckBox = (ImageView) paren_view.findViewById(R.id.mCheckBox);
                mAvatarView.setAvatarUrl(players.get(i).getLogo());
                // A '|' in the nickname becomes a line break and allows several lines; otherwise
                // the nickname, or the name when the nickname is null, is shown on one line.
                if(players.get(i).getNickName() != null && players.get(i).getNickName().contains("|")){
                    nickName.setText((players.get(i).getNickName() == null ? players.get(i).getName():players.get(i).getNickName()).replace("|","\n"));
                    nickName.setSingleLine(false);
                }else{
                    nickName.setText(players.get(i).getNickName() == null ? players.get(i).getName():players.get(i).getNickName());
                    nickName.setSingleLine(true);
                }
                nickName.setEllipsize(TextUtils.TruncateAt.END);
                addView(paren_view);
                // The index is copied into a final local so each avatar reports its own position.
                // The listener is read from the field at click time, so a later call with a new
                // listener redirects entries already shown.
                final int finalI = i;
                mAvatarView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        NewLinearLayout.this.mListener.onOnclick(finalI);
                    }
                });

                if (players.get(i).getIsChecked()) {
                    mCheckBox.setVisibility(View.VISIBLE);
                } else {
                    mCheckBox.setVisibility(View.GONE);
                }

            }
        }
    }


}
