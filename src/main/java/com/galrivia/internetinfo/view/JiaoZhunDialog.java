/*
 * A dialog where the user types a whole number and picks a unit from a spinner, then confirms or
 * cancels. onCreate sets the layout, then looks up the views, attaches the spinner and button
 * handlers, and finally restores the last saved unit through the preferences helper. Confirming
 * parses the number and passes it, with the unit's spinner position, to the yes listener.
 * Cancelling calls the no listener. Neither button closes the dialog itself, so a listener has to
 * do that.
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

//校准流量对话框
public class JiaoZhunDialog extends Dialog {
  private Context mContext;
  private EditText mFlowValue;
  private Spinner mFlowUnit;
  /**
   * Static, so every instance of this class shares one unit index, and the last dialog to change
   * it sets it for all of them; 0 means GB and any other position means MB.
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

  public JiaoZhunDialog(Context context, SharedPreferencesHelper sharedPreferencesHelper_) {
    super(context, R.style.MyDialog);
    mContext = context;
    sharedPreferencesHelper = sharedPreferencesHelper_;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // The layout must be set before initView looks up views, and initView must run before the
    // other two because both use the view fields; handlers are attached before initData selects
    // the saved unit so that selection reaches the handler.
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
        // Position 1 gives mUnitValue 1 and the label "MB"; this handler is the only place this
        // dialog sets the label, so it stays as the layout left it until the spinner reports a
        // selection.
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
          // If the field holds no number that fits an int (an empty one throws too), a toast
          // appears and the dialog stays open. With no yes listener set, the click does nothing.
          int value;
          try {
            // A signed entry such as "-3" parses and is passed on as -3, while "1.5" throws and
            // takes the toast path.
            value = Integer.parseInt(mFlowValue.getText().toString());
          } catch (NumberFormatException e) {
            Toast.makeText(mContext, R.string.input_number, Toast.LENGTH_LONG).show();
            return;
          }
          // The unit goes out as the spinner position, not as a label, and nothing here writes it
          // back to the preferences.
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
    // Only the unit is restored, from the "jiaozhununit" key with 0 when it is missing; the number
    // field keeps whatever the layout gives it.
    mUnitValue = sharedPreferencesHelper.getInt("jiaozhununit", 0);
    //select unit;
    Resources res = mContext.getResources();
    String[] unit_array = res.getStringArray(R.array.unit);

    ArrayAdapter<String> adapter = new ArrayAdapter<String>(mContext, android.R.layout.simple_spinner_item, unit_array);

    mFlowUnit.setAdapter(adapter);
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
   * The title is read only in initData, so it takes effect only if set before the dialog is first
   * created by show(); a String argument picks this overload over Dialog's own setTitle.
   */
  public void setTitle(String title){
    titleStr = title;
  }

  public void setMessage(String message){
  }
}
