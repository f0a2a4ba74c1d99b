/*
 * Base row for one form field in a document form: a name label on the left and a right container
 * that receives a field-specific input view. The static create method picks a subclass by the
 * field's dataType. The text and money subclass constructors build their views, bind listeners and
 * fill data. After construction, create sets the type and item again and inserts extraView into
 * the right container. Subclasses report the entered value through getResult and
 * getResultAdditional, and flag missing input with markInvalid.
 */
package com.quavovo.view.docitem;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavovo.activity.OrgDocAddActivity;
import com.quavovo.activity.R;
import com.quavovo.model.FormField;
import com.manager.task.core.TaskData;
import com.manager.task.core.TaskDataCallback;

public class DocItemView extends LinearLayout implements TaskDataCallback {
    protected TextView nameView;
    protected int type = 0;
    protected Context context;
    protected FormField item;
    protected LinearLayout rightContainer;
    protected View contentView;
    protected View extraView;
    protected TextView unitView;

    public DocItemView(Context context, FormField docType) {
        super(context, null);
        this.context = context;
        this.item = docType;
        this.type = docType.dataType;
    }

    public static DocItemView create(Context context, FormField docType) {
        DocItemView item;
        // Types 10, 14 and 15 get a text row and type 16 gets a money row; types 11, 12, 13, 17
        // and any other type get a selection row.
        switch (docType.dataType) {
            case 10:
            case 14:
            case 15:
                item = new TextDocItemView(context, docType);
                break;
            case 11:
            case 12:
            case 13:
            case 17:
                item = new DocSelectView(context, docType);
                break;
            case 16:
                item = new MoneyDocItemView(context, docType);
                break;
            default:
                item = new DocSelectView(context, docType);
        }
        item.setType(docType.dataType);
        item.setDocItem(docType);
        // addExtraView needs rightContainer and extraView, which TextDocItemView and
        // MoneyDocItemView set in buildViews during their constructors.
        item.addExtraView();
        return item;
    }

    @Override
    public void setData(int tag, TaskData taskData) {
        // A return code of 0 does nothing here, and any other code is passed on to
        // OrgDocAddActivity when that activity is the hosting context.
        if (taskData.getReturnCode() == 0) {
        } else {
            if (context instanceof OrgDocAddActivity) {
                ((OrgDocAddActivity)context).setData(tag, taskData);
            }
        }
    }

    public void buildViews() {
        // Type 10 uses the vertical layout with no unit label. Other types use the horizontal
        // layout, which shows the field label as a unit only for types 14 and 15 when that label
        // is non-empty.
        if(item.dataType == 10) {
            contentView = LayoutInflater.from(context).inflate(R.layout.view_doc_type_item_v, this, true);
        } else {
            contentView = LayoutInflater.from(context).inflate(R.layout.view_doc_type_item_h, this, true);
            unitView = (TextView)contentView.findViewById(R.id.right_unit_tv);
            if((item.dataType == 14 || item.dataType == 15) && !TextUtils.isEmpty(item.label)) {
                unitView.setVisibility(View.VISIBLE);
                unitView.setText(item.label);
            } else {
                unitView.setVisibility(View.GONE);
            }
        }
        nameView = (TextView)contentView.findViewById(R.id.item_type_name);
        rightContainer = (LinearLayout)contentView.findViewById(R.id.right_container_ll);
        setName(item.prefix);
    }

    public void bindListeners() {

    }

    public void addExtraView() {
        LayoutParams lp = new LayoutParams(
                LayoutParams.MATCH_PARENT,
                LayoutParams.MATCH_PARENT);

        if (extraView != null) {
            // Index 0 places the input view ahead of any children the layout already put in the
            // container.
            rightContainer.addView(extraView, 0, lp);
        }
    }

    public void setName(int res) {
        nameView.setText(res);
    }

    public void setName(CharSequence text) {
        nameView.setText(text);
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setDocItem(FormField doc) {
        this.item = doc;
    }

    public Object getResult() {
        return null;
    }
    //编辑详情填充视图
    public void fillData() {

    }
    //获取编辑扩展数据
    public Object getResultAdditional(){
        return null;
    }

    public boolean markInvalid() { return false;}
}
