/*
 * A dialog for entering an amount and choosing its unit. On creation it fills the field and the
 * spinner from the stored "flow" and "unit" values. onCreate sets the layout, looks up the views,
 * attaches the handlers, and then restores the saved data in that order. Confirming parses the
 * field and gives the number and the unit position to the yes listener. Cancelling calls the no
 * listener. Closing the dialog is left to those listeners.
 */
package com.galrivia.internetinfo.view;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galrivia.internetinfo.R;
import com.galrivia.internetinfo.util.SharedPreferencesHelper;

//设置流量对话框
public class SetFlowDialog extends Dialog {
  private Context mContext;
  private EditText mFlowValue;
  private Spinner mFlowUnit;
  /**
   * Static, so all instances of this class share one unit index, where 0 is GB and any other
   * position is MB; opening a second dialog overwrites the first one's value.
   */
  private static int mUnitValue;

  private TextView titleTv;
  private Button yes;
  private Button no;
  private TextView mUnit;
  private String titleStr;


  private onNoOnclickListener noOnclickListener;
  private onYesOnclickListener yesOnclickListener;

  private SharedPreferencesHelper sharedPreferencesHelper;

  public interface onNoOnclickListener {
    void onNoClick();
  }

  public interface onYesOnclickListener {
    void onYesClick(int flow, int unit);
  }

  public void setNoOnclickListener(String str, onNoOnclickListener onNoOnclickListener) {
    this.noOnclickListener = onNoOnclickListener;
  }

  public void setYesOnclickListener(String str, onYesOnclickListener onYesOnclickListener) {
    this.yesOnclickListener = onYesOnclickListener;
  }

  public SetFlowDialog(Context context, SharedPreferencesHelper sharedPreferencesHelper_) {
    super(context, R.style.MyDialog);
    mContext = context;
    sharedPreferencesHelper = sharedPreferencesHelper_;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Views must exist before initView finds them, and initEvent and initData both dereference the
    // found views, so this order cannot change without null dereferences.
    setContentView(R.layout.flow_setting_dialog);
    //按空白处不能取消对话框
    setCanceledOnTouchOutside(false);


    //初始化界面控件
    initView();
    //初始化界面控件的事件
    initEvent();
    //初始化界面数据
    initData();
  }

  private void initEvent(){
    //参数选择绑定
    mFlowUnit.setOnItemSelectedListener(new Spinner.OnItemSelectedListener() {
      @Override
      public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // Selecting position 0 stores 0 and shows "GB"; any later position, such as 1, stores that
        // index and shows "MB".
        mUnitValue = position;
        if (0 == position) {
          mUnit.setText("GB");
        } else {
          mUnit.setText("MB");
        }
      }

      @Override
      public void onNothingSelected(AdapterView<?> parent) {

      }
    });

    //设置yes按钮绑定 确定
    yes.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (yesOnclickListener != null) {
          // A field with no number that fits an int (an empty one throws too) shows a toast and
          // keeps the dialog open; the listener is not called.
          int value;
          try {
            // "-3" parses to -3 and is passed on unchanged; text such as "5GB" or "1.5" throws and
            // shows the toast instead.
            value = Integer.parseInt(mFlowValue.getText().toString());
          } catch (NumberFormatException e) {
            Toast.makeText(mContext, R.string.input_number, Toast.LENGTH_LONG).show();
            return;
          }
          // Nothing here saves the number or unit; storing them, if wanted, is up to the listener.
          yesOnclickListener.onYesClick(value, mUnitValue);
        }
      }
    });

    //设置no按钮绑定，取消对话框
    no.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        if (noOnclickListener != null) {
          noOnclickListener.onNoClick();
        }
      }
    });
  }

  private void initData() {
     // Both values default to 0 when absent, so a first run shows "0" in the field with unit GB.
     int valueFlow = sharedPreferencesHelper.getInt("flow",0);
      mUnitValue = sharedPreferencesHelper.getInt("unit", 0);
     mFlowValue.setText("" + valueFlow);

    //select unit;
    Resources res = mContext.getResources();
    String[] unit_array = res.getStringArray(R.array.unit);

    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, unit_array);

    mFlowUnit.setAdapter(adapter);

    // The label is set directly here rather than left to the spinner callback, so it already
    // matches the saved unit when the dialog appears.
    if (mUnitValue == 0) {
      mUnit.setText("GB");
    } else {
      mUnit.setText("MB");
    }
    mFlowUnit.setSelection(mUnitValue, true);
    if (titleStr != null) {
      titleTv.setText(titleStr);
    }
  }

  private void initView(){
    no = findViewById(R.id.cancel);
    yes = findViewById(R.id.yes);
    titleTv = findViewById(R.id.title);
    mFlowValue = findViewById(R.id.unit_value);
    mFlowUnit = findViewById(R.id.unit);
    mUnit = findViewById(R.id.units);
  }

  /**
   * Only initData reads this, so it must be called before the dialog is first shown; a String
   * argument selects this overload rather than Dialog's setTitle.
   */
  public void setTitle(String title){
    titleStr = title;
  }

  public void setMessage(String message){
  }
}
