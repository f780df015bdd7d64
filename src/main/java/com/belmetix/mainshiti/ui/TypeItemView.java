/*
 * A custom row for a study-type list. It inflates a row layout into itself, then exposes the title
 * text, an icon and a checked flag. The checked state is kept twice, as the check image and as a
 * Boolean tag on that image. setChecked updates both, so isChecked reads back what is shown.
 */
package com.belmetix.mainshiti.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belmetix.mainshiti.R;

/**自定义学习类型列表的每个条目
 */
public class TypeItemView extends RelativeLayout {

    private ImageView iv_type_item_icon;//小图标
    private ImageView iv_type_is_checked;//选中状态图标
    private TextView tv_type_item_name;//条目名称
    //1个参数,在代码中new TypeItemView()的时候就会调用
    public TypeItemView(Context context) {
        super(context);
        // All three constructors end in initView, so the child views exist however the row is
        // created.
        initView(context);//初始化相应的自定义view
    }
    //2个参数,从xml文件中编译了之后实例化的时候,就会调用第二个参数的
    public TypeItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }
    //3个参数,第三个参数是themestyle,即主题
    public TypeItemView(Context context, AttributeSet attrs,
                        int defStyle) {
        super(context, attrs, defStyle);
        initView(context);
    }

    private void initView(Context context) {
        //将自定义的条目界面转化成View对象,挂载到当前的view中
        View.inflate(context, R.layout.type_fragment_item_view,this);//第三个是挂载到哪，一般是this

        // These lookups only work after the inflate call, because that call attaches the children
        // to this layout.
        iv_type_item_icon = (ImageView) findViewById(R.id.iv_type_item_icon);
        iv_type_is_checked = (ImageView) findViewById(R.id.iv_type_is_checked);
        //默认没有选中
        iv_type_is_checked.setTag(false);

        tv_type_item_name = (TextView) findViewById(R.id.tv_type_item_name);
    }
    /**判断是否选中了,因为我们之前通过setTag设置了判断tag，并初始化创建了false因此这里获得，不选中则false
     */
    public boolean isChecked() {
        // The cast relies on initView having stored false. A null tag would fail when it is
        // unboxed.
        return (boolean)iv_type_is_checked.getTag();
    }

    //得到标题名称
    public  String getTypeName(){
        return tv_type_item_name.getText().toString();
    }

    /**
     *  描述:传值，根据传过来的值设置是否选中
     */
    public void setChecked(boolean isChecked) {
        if (isChecked) {
            //打勾
            iv_type_is_checked.setImageResource(R.drawable.yes_r);
        } else {
            //不打勾
            iv_type_is_checked.setImageResource(R.drawable.no_r);
        }

        //作为标记位
        iv_type_is_checked.setTag(isChecked);//将传进来的isChecked给存储
    }

    /**
     *  描述:设置条目标题和图片
     */
    public void setInfo(int name, int icon){
        // Both arguments are resource ids: the int overload of setText loads a string resource,
        // and the icon is a drawable id.
        tv_type_item_name.setText(name);
        iv_type_item_icon.setImageResource(icon);
    }

}
