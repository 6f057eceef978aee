/*
 * A dialog for choosing how often something repeats: by days, weeks, months or years, plus a
 * count. The caller passes the current type and count, and a listener that receives the result.
 * onCreate looks up the views and shows the saved choice. The radio-group listener and
 * setDefaultvalue both keep selectedRepeatKey in step with the one visible input row. On Save,
 * onClick reads the count from the row that selectedRepeatKey names, builds a Bundle and hands it
 * to the listener before closing.
 */
package com.LorneTia.main;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.LorneTia.Interface.DialogReturnListener;
import com.LorneTia.Util.BundleKeys;
import com.LorneTia.Util.DialogWindowUtils;
import com.LorneTia.gen.R;

public class CustomRepeatDialog extends Dialog implements android.view.View.OnClickListener {

    private EditText mDayEditText;
    private EditText mWeeklyEditText;
    private EditText mMonthlyEditText;
    private EditText mYearlyEditText;
    public RadioButton daysRadioButton;
    public RadioButton weeklyRadioButton;
    public RadioButton monthlyRadioButton;
    public RadioButton yearlyRadioButton;
    private RadioGroup mRadioGroup;
    public TextView dayStatus;
    private LinearLayout mDaySeekBarLayout;
    private LinearLayout mWeeklySeekBarLayout;
    private LinearLayout mMonthlySeekBarLayout;
    private LinearLayout mYearlySeekBarLayout;
    public TextView weekStatus;
    public TextView monthStatus;
    public TextView yearStatus;
    public Button saveButton;
    public Button cancelButton;

   /**
    * Starts as the Type argument. Save overwrites it with "Days", "Weekly", "Monthly" or "Yearly"
    * before checking the input, so it changes even when the field is empty.
    */
   public String mCustomRepeat;
   /**
    * A count of 0 from the caller is read as no repeat in onCreate. Otherwise it is the interval
    * shown in the matching edit field.
    */
   public int mCustomRepeatValue = 0;
   /**
    * The text sent back under "DISPLAY_MSG". Save rebuilds it only when the chosen field is not
    * empty.
    */
   public String mCustomStatusMsg;

    public DialogReturnListener listener;

    public Context context;
    /**
     * Ties the radio choice to the field Save reads. Any value other than the first three keys,
     * including this initial empty string, is saved as Yearly.
     */
    public String selectedRepeatKey = "";
    public Typeface typeface;


    /**
     * value must be the decimal text of an int. Integer.parseInt throws NumberFormatException for
     * anything else, including null, so the dialog is never built.
     */
    public CustomRepeatDialog(Context context,String value,String Type, DialogReturnListener listener) {
        super(context);
        this.context = context;
        this.mCustomRepeat = Type;
        this.mCustomRepeatValue = Integer.parseInt(value);
        this.listener = listener;
        DialogWindowUtils.applyRoundedWindow(this);
        // The layout is set here, before onCreate runs, so every findViewById call in onCreate can
        // find its view.
        setContentView(R.layout.custom_repeat_dialog);

    }

    @Override
    public final void onStart() {
        super.onStart();
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        typeface = Typeface.createFromAsset(context.getAssets(), "fonts/Roboto-Regular.ttf");
        TextView title = new TextView(context);
        title.setTypeface(typeface);
        title.setText(R.string.auto_set_custom_repeat);

        // Only the resource string is passed to setTitle; the TextView just serves to resolve it.
        setTitle(title.getText().toString());
        setCancelable(true);


        mDaySeekBarLayout = (LinearLayout) findViewById(R.id.uDaySeekBarLayout);
        mWeeklySeekBarLayout = (LinearLayout) findViewById(R.id.uWeeklySeekBarLayout);
        mMonthlySeekBarLayout = (LinearLayout) findViewById(R.id.uMonthlySeekBarLayout);
        mYearlySeekBarLayout = (LinearLayout) findViewById(R.id.uYearlySeekBarLayout);
        dayStatus = (TextView)findViewById(R.id.uDayStatus);
        weekStatus = (TextView)findViewById(R.id.uWeekStatus);
        monthStatus = (TextView)findViewById(R.id.uMonthStatus);
        yearStatus = (TextView)findViewById(R.id.uYearStatus);
        mDayEditText = (EditText)findViewById(R.id.uDayEditTxt);
        mWeeklyEditText = (EditText)findViewById(R.id.uWeeklyEditTxt);
        mMonthlyEditText = (EditText)findViewById(R.id.uMonthlyEditTxt);
        mYearlyEditText = (EditText)findViewById(R.id.uYearlyEditTxt);
        saveButton = (Button)findViewById(R.id.uSaveBtn);
        cancelButton = (Button)findViewById(R.id.uCancelBtn);
        saveButton.setOnClickListener(this);
        cancelButton.setOnClickListener(this);

        mRadioGroup = (RadioGroup) findViewById(R.id.uRadioGroup);
        daysRadioButton = (RadioButton) findViewById(R.id.uDaysRadioBtn);
        weeklyRadioButton = (RadioButton) findViewById(R.id.uWeeklyRadioBtn);
        monthlyRadioButton = (RadioButton) findViewById(R.id.uMonthlyRadioButton);
        yearlyRadioButton = (RadioButton) findViewById(R.id.uYearlyRadioButton);

        // For a count of 0, no radio button is checked and the rows keep the visibility the layout
        // file gives them. Save still reads the day field, because the key defaults to days.
        if(mCustomRepeatValue == 0){
            mCustomStatusMsg = "No Repeat";
            selectedRepeatKey = "mDaysRadioBtn";
        }
        else{
            // This runs before the checked-change listener is registered, so setChecked here does
            // not fire it. That is why setDefaultvalue sets the row visibility itself.
            setDefaultvalue(mCustomRepeat,mCustomRepeatValue);
        }

        mRadioGroup.setOnCheckedChangeListener( new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switches on the group's current checked id. If the check is cleared, that id is
                // -1 and the default branch leaves everything unchanged.
                switch (group.getCheckedRadioButtonId()) {
                    case R.id.uDaysRadioBtn:
                        selectedRepeatKey = "mDaysRadioBtn";
                        // Exactly one of the four input rows is visible at a time, matching the
                        // key just stored.
                        mDaySeekBarLayout.setVisibility(View.VISIBLE);
                        mWeeklySeekBarLayout.setVisibility(View.GONE);
                        mMonthlySeekBarLayout.setVisibility(View.GONE);
                        mYearlySeekBarLayout.setVisibility(View.GONE);
                        break;
                    case R.id.uWeeklyRadioBtn:
                        selectedRepeatKey = "mWeeklyRadioBtn";
                        mDaySeekBarLayout.setVisibility(View.GONE);
                        mWeeklySeekBarLayout.setVisibility(View.VISIBLE);
                        mMonthlySeekBarLayout.setVisibility(View.GONE);
                        mYearlySeekBarLayout.setVisibility(View.GONE);
                        break;
                    case R.id.uMonthlyRadioButton:
                        selectedRepeatKey = "mMonthlyRadioButton";
                        mDaySeekBarLayout.setVisibility(View.GONE);
                        mWeeklySeekBarLayout.setVisibility(View.GONE);
                        mMonthlySeekBarLayout.setVisibility(View.VISIBLE);
                        mYearlySeekBarLayout.setVisibility(View.GONE);
                        break;
                    case R.id.uYearlyRadioButton:
                        selectedRepeatKey = "mYearlyRadioButton";
                        mDaySeekBarLayout.setVisibility(View.GONE);
                        mWeeklySeekBarLayout.setVisibility(View.GONE);
                        mMonthlySeekBarLayout.setVisibility(View.GONE);
                        mYearlySeekBarLayout.setVisibility(View.VISIBLE);
                        break;
                    default:
                        break;
                }
            }
        });

    }

    /**
     * Type must not be null, since equalsIgnoreCase is called on it. The match ignores case, so
     * "weekly" selects the weekly row. A Type matching none of the four leaves every view and the
     * empty key as they are. Example: ("Monthly", 2) checks the monthly button, shows only the
     * monthly row and puts "2" in its field.
     */
    private void setDefaultvalue(String Type, int value){
        if(Type.equalsIgnoreCase("Days")){
            daysRadioButton.setChecked(true);
            selectedRepeatKey = "mDaysRadioBtn";
            mDaySeekBarLayout.setVisibility(View.VISIBLE);
            mWeeklySeekBarLayout.setVisibility(View.GONE);
            mMonthlySeekBarLayout.setVisibility(View.GONE);
            mYearlySeekBarLayout.setVisibility(View.GONE);
            // Concatenating with an empty string turns the int into its decimal text, so 5 becomes
            // "5".
            mDayEditText.setText(""+value);
        }
        else if(Type.equalsIgnoreCase("Weekly")){
            weeklyRadioButton.setChecked(true);
            selectedRepeatKey = "mWeeklyRadioBtn";
            mDaySeekBarLayout.setVisibility(View.GONE);
            mWeeklySeekBarLayout.setVisibility(View.VISIBLE);
            mMonthlySeekBarLayout.setVisibility(View.GONE);
            mYearlySeekBarLayout.setVisibility(View.GONE);
            mWeeklyEditText.setText(""+value);
        }
        else if(Type.equalsIgnoreCase("Monthly")){
            monthlyRadioButton.setChecked(true);
            selectedRepeatKey = "mMonthlyRadioButton";
            mDaySeekBarLayout.setVisibility(View.GONE);
            mWeeklySeekBarLayout.setVisibility(View.GONE);
            mMonthlySeekBarLayout.setVisibility(View.VISIBLE);
            mYearlySeekBarLayout.setVisibility(View.GONE);
            mMonthlyEditText.setText(""+value);
        }
        else if(Type.equalsIgnoreCase("Yearly")){
            yearlyRadioButton.setChecked(true);
            selectedRepeatKey = "mYearlyRadioButton";
            mDaySeekBarLayout.setVisibility(View.GONE);
            mWeeklySeekBarLayout.setVisibility(View.GONE);
            mMonthlySeekBarLayout.setVisibility(View.GONE);
            mYearlySeekBarLayout.setVisibility(View.VISIBLE);
            mYearlyEditText.setText(""+value);
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.uSaveBtn:

                Bundle bundle = new Bundle();
                // Stays null only if no branch runs. Each of the four branches assigns it, so the
                // empty check below always has a string.
                String length = null;

                if (selectedRepeatKey.equalsIgnoreCase("mDaysRadioBtn")) {
                    mCustomRepeat = "Days";
                    length = mDayEditText.getText().toString();
                    if(!length.equalsIgnoreCase("")){
                        // parseInt throws NumberFormatException for text that is not an integer.
                        mCustomRepeatValue = Integer.parseInt(length);
                        // For example, entering 3 builds "Repeat after every 3 " followed by the
                        // current text of the day label view.
                        mCustomStatusMsg = "Repeat after every "+mCustomRepeatValue+" "+dayStatus.getText().toString();
                        System.out.println("repeatValue==" + length);
                    }
                }
                else if (selectedRepeatKey.equalsIgnoreCase("mWeeklyRadioBtn")) {
                    mCustomRepeat = "Weekly";
                    length = mWeeklyEditText.getText().toString();
                    if(!length.equalsIgnoreCase("")){
                        mCustomRepeatValue = Integer.parseInt(length);
                        mCustomStatusMsg = "Repeat after every "+mCustomRepeatValue+" "+weekStatus.getText().toString();
                    }
                }
                else if (selectedRepeatKey.equalsIgnoreCase("mMonthlyRadioButton")) {
                    mCustomRepeat = "Monthly";
                    length = mMonthlyEditText.getText().toString();
                    if(!length.equalsIgnoreCase("")){
                        mCustomRepeatValue = Integer.parseInt(length);
                        mCustomStatusMsg = "Repeat after every "+mCustomRepeatValue+" "+monthStatus.getText().toString();
                    }
                }
                else {
                    // Reached for the yearly key and for any other key value, as noted on
                    // selectedRepeatKey.
                    mCustomRepeat = "Yearly";
                    length = mYearlyEditText.getText().toString();
                    if(!length.equalsIgnoreCase("")){
                        mCustomRepeatValue = Integer.parseInt(length);
                        mCustomStatusMsg = "Repeat after every "+mCustomRepeatValue+" "+yearStatus.getText().toString();
                    }
                }

                // With an empty field, the user gets a toast and the dialog stays open. The
                // listener is not called.
                if (length.equalsIgnoreCase("")) {
                    Toast.makeText(context, R.string.auto_please_fill_required_fields, Toast.LENGTH_LONG).show();
                }
                else{
                    // These three keys are what the listener receives: the type string, the int
                    // count and the display text.
                    bundle.putString(BundleKeys.CUSTOM_REPEAT_TYPE, mCustomRepeat);
                    bundle.putInt(BundleKeys.CUSTOM_VALUE, mCustomRepeatValue);
                    bundle.putString("DISPLAY_MSG", mCustomStatusMsg);
                    // The listener gets the data before dismiss, so it runs while the dialog is
                    // still showing.
                    listener.reportDialogData(bundle);
                    dismiss();
                }
                break;
            case R.id.uCancelBtn:
                // Cancel closes without calling the listener, so the caller keeps its earlier
                // values.
                dismiss();
                break;

            default:
                break;
        }
    }

}
