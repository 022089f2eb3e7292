/*
 * A compound text field that inflates new_ezr_input into itself and configures it from EZRInput
 * styled attributes. It supplies an optional title with a divider, an EditText and a clear icon.
 * During construction it reads the attributes, sets up the inner EditText and then calls
 * bindListener, which keeps the clear icon in step with the text. The remaining methods forward to
 * the inner EditText.
 */
package com.tordabex.kotlin.view

import android.content.Context
import android.graphics.Color
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import com.zendador.assistant.sellerassistant.R

class EZRInput @JvmOverloads constructor(val mContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RelativeLayout(mContext, attrs, defStyle) {

    val titleText: TextView
    val clearImg: ImageView
    var input_slip_line: View
    val inputText: EditText
    var root:View

    init {
        // Attributes are read from the EZRInput styleable, and the array is recycled once
        // all reads are done.
        val mTypedArray = mContext.obtainStyledAttributes(attrs, R.styleable.EZRInput)
        root = View.inflate(context, R.layout.new_ezr_input, this)
        titleText = root.findViewById(R.id.input_title_txt)
        input_slip_line = root.findViewById(R.id.input_slip_line)
        // With no title, only the divider is hidden; the title view keeps its layout visibility.
        val title: String? = mTypedArray.getString(R.styleable.EZRInput_ezrTitle)
        if(title == null || title.isNullOrBlank()){
            input_slip_line.visibility = View.GONE
        }else{
            titleText.text = title
            // The pixel unit stops a dimension that resources has already converted from being
            // scaled again.
            titleText.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimension(R.dimen.test1))
            titleText.setTextColor(mTypedArray.getColor(R.styleable.EZRInput_ezrTitleColor, Color.parseColor("#1f262b")))
            input_slip_line.visibility = View.VISIBLE
        }
        inputText = root.findViewById(R.id.ezr_input_text)
        // Without attributes, the field falls back to plain text input with the Send IME action.
        inputText.inputType = mTypedArray.getInt(R.styleable.EZRInput_ezrInputType, InputType.TYPE_CLASS_TEXT)
        inputText.hint = mTypedArray.getString(R.styleable.EZRInput_ezrHint)
        inputText.setHintTextColor(mTypedArray.getColor(R.styleable.EZRInput_ezrHintColor, Color.parseColor("#1f262b")))
        inputText.imeOptions = mTypedArray.getInt(R.styleable.EZRInput_ezrImeOptions, EditorInfo.IME_ACTION_SEND)
        clearImg = root.findViewById(R.id.input_clear_btn)
        mTypedArray.recycle()
        bindListener()
    }

    fun setOnEditorActionListener(listener: TextView.OnEditorActionListener){
        inputText.setOnEditorActionListener(listener)
    }

    fun closeInputSoft() {
        val input: InputMethodManager = mContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        input.hideSoftInputFromWindow(inputText.windowToken, 0)
    }

    fun addTextChangedListener(textWatcher: TextWatcher){
        inputText.addTextChangedListener(textWatcher)
    }

    /**
     * This is called once from init. Calling it again would add a second watcher and replace the
     * clear click handler.
     */
    fun bindListener() {
        inputText.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(p0: Editable?) {
               // Whitespace-only text counts as empty. INVISIBLE is used instead of GONE, so the
               // icon keeps its space and the layout does not shift.
               if(p0 == null || p0.toString().isNullOrBlank()){
                   clearImg.visibility = View.INVISIBLE
               }else{
                   clearImg.visibility = View.VISIBLE
               }
            }

            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

        })
        clearImg.setOnClickListener {
            // setText("") also fires the watcher above, which hides the icon as well.
            inputText.setText("")
            clearImg.visibility = View.INVISIBLE
        }
    }

    /**
     * This returns the raw text, untrimmed, so whitespace-only input comes back as it is.
     */
    fun getText(): String{
        return inputText.text.toString()
    }

    fun setText(text: String){
        inputText.setText(text)
    }

    fun setHint(text: String){
        inputText.setHint(text)
    }
}
