/*
 * Spinner whose entries are ComBoxItem text/value pairs kept in a list. The adapter shows each
 * item's text through toString, and getValue returns the hidden value of the selection. setValues
 * swaps the list and binds it at once, whereas addItem and clearItems only edit the list, so
 * Binding must be called after them to put a new adapter on the spinner.
 */
package cn.welravia.foundation.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import cn.welravia.sqxxh.zz.R;

import java.util.ArrayList;
import java.util.List;

public class ComboBox extends Spinner {
    private TypedArray typeArray;
    private Context mcontext;
    List<ComBoxItem> list;

    public ComboBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        mcontext = context;
        typeArray = context.obtainStyledAttributes(attrs,
                R.styleable.extInputField);

        list = new ArrayList<ComBoxItem>();
    }

    public void setValues(List<ComBoxItem> list) {
        this.list = list;
        Binding();
    }

    public void Binding() {
        ArrayAdapter<ComBoxItem> adp = new ArrayAdapter<ComBoxItem>(mcontext,
                android.R.layout.simple_spinner_item, list);
        adp.setDropDownViewResource(R.layout.adapter_drop_down);
        this.setAdapter(adp);
    }

    public void addItem(String text, String value) {
        ComBoxItem item = new ComBoxItem();
        item.setText(text);
        item.setValue(value);
        addItem(item);
    }

    public ComBoxItem createItem() {
        return new ComBoxItem();
    }

    public void clearItems() {
        list.clear();
    }

    public void addItem(ComBoxItem item) {
        list.add(item);
    }

    /**
     * Both getters need a selected item. With an empty or unbound list, getSelectedItem() returns
     * null and the call fails.
     */
    public String getText() {
        return (String) getSelectedItem().toString();
    }

    public String getValue() {
        return (String) ((ComBoxItem) getSelectedItem()).getValue();
    }

    /**
     * The class is non-static, so instances are created from a ComboBox instance, as createItem
     * and addItem(String, String) do.
     */
    public class ComBoxItem {
        String text;
        String value;

        public ComBoxItem() {
        }

        public ComBoxItem(String text, String value) {
            this.text = text;
            this.value = value;
        }

        public String getText() {
            return text;
        }

        public void setText(String text) {
            this.text = text;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        @Override
        public String toString() {
            return text;
        }

    }
}
