/*
 * Shows a small menu in a Dialog, with a title above up to six text rows from the item_menu
 * layout. Callers set the title, row texts and click listeners, then call show, which makes the
 * title and the first itemCount rows visible before showing the dialog. itemCount is the state
 * that links these steps. It comes from the constructor or is overwritten by setTexts, and only
 * setItemsVisibility reads it, so setTexts should run before show.
 */
package com.brinero.jiawu.overall.view;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.brinero.jiawu.R;

import java.util.ArrayList;
import java.util.List;

public class ActionMenu
{
  /**
   * Number of rows that show reveals; at 0, show reveals only the title.
   */
  public int itemCount = 0;
  public List listeners = new ArrayList();
  public List texts = new ArrayList();
  private View contentView;
  private Context context;
  private Dialog dialog;
  private TextView textView1;
  private TextView textView2;
  private TextView textView3;
  private TextView textView4;
  private TextView textView5;
  private TextView textView6;
  private TextView titleView;
  private Window window;

  /**
   * Leaves itemCount at 0, so no row appears until setTexts supplies a count.
   */
  public ActionMenu(Context context)
  {
    this.context = context;
    init();
  }

  /**
   * Presets the row count for callers that set texts later or not at all; setTexts still
   * overwrites it.
   */
  public ActionMenu(Context context, int itemCount)
  {
    this.context = context;
    this.itemCount = itemCount;
    init();
  }

  public void dismiss()
  {
    this.dialog.dismiss();
  }

  /**
   * Every other method relies on the fields set here, and both constructors call it before
   * returning.
   */
  public void init()
  {
    this.contentView = LayoutInflater.from(this.context).inflate(R.layout.item_menu, null);
    this.dialog = new Dialog(this.context, R.style.dialog);
    this.window = this.dialog.getWindow();
    this.window.getAttributes().x = 0;
    this.window.getAttributes().y = 0;
    this.dialog.setContentView(this.contentView);
    // A tap outside the menu closes the dialog, so callers need not dismiss it in that case.
    this.dialog.setCanceledOnTouchOutside(true);
    this.titleView = ((TextView)this.contentView.findViewById(R.id.title));
    this.textView1 = ((TextView)this.contentView.findViewById(R.id.text1));
    this.textView2 = ((TextView)this.contentView.findViewById(R.id.text2));
    this.textView3 = ((TextView)this.contentView.findViewById(R.id.text3));
    this.textView4 = ((TextView)this.contentView.findViewById(R.id.text4));
    this.textView5 = ((TextView)this.contentView.findViewById(R.id.text5));
    this.textView6 = ((TextView)this.contentView.findViewById(R.id.text6));
  }

  /**
   * Rows past itemCount keep their current visibility. An itemCount of 0, a negative one or one
   * above 6 takes the default branch, which returns after setting only the title. Case 6 has no
   * statements and falls through to the six calls below the switch. For example, itemCount 3 sets
   * text1 to text3 and returns.
   */
  public void setItemsVisibility(int visibility)
  {
    this.titleView.setVisibility(visibility);
    switch (this.itemCount)
    {
    default:
      return;
    case 1:
      this.textView1.setVisibility(visibility);
      return;
    case 2:
      this.textView1.setVisibility(visibility);
      this.textView2.setVisibility(visibility);
      return;
    case 3:
      this.textView1.setVisibility(visibility);
      this.textView2.setVisibility(visibility);
      this.textView3.setVisibility(visibility);
      return;
    case 4:
      this.textView1.setVisibility(visibility);
      this.textView2.setVisibility(visibility);
      this.textView3.setVisibility(visibility);
      this.textView4.setVisibility(visibility);
      return;
    case 5:
      this.textView1.setVisibility(visibility);
      this.textView2.setVisibility(visibility);
      this.textView3.setVisibility(visibility);
      this.textView4.setVisibility(visibility);
      this.textView5.setVisibility(visibility);
      return;
    case 6:
    }
    this.textView1.setVisibility(visibility);
    this.textView2.setVisibility(visibility);
    this.textView3.setVisibility(visibility);
    this.textView4.setVisibility(visibility);
    this.textView5.setVisibility(visibility);
    this.textView6.setVisibility(visibility);
  }

  /**
   * Binds listener k (0-based) to row k+1, chosen by list size, so two listeners go to rows 1 and
   * 2. An empty list or one with more than six entries binds nothing. itemCount is neither read
   * nor changed here. Each element must be a View.OnClickListener, or the cast throws
   * ClassCastException.
   */
  public void setListeners(List clickListeners)
  {
    switch (clickListeners.size())
    {
    default:
      return;
    case 1:
      this.textView1.setOnClickListener((View.OnClickListener)clickListeners.get(0));
      return;
    case 2:
      this.textView1.setOnClickListener((View.OnClickListener)clickListeners.get(0));
      this.textView2.setOnClickListener((View.OnClickListener)clickListeners.get(1));
      return;
    case 3:
      this.textView1.setOnClickListener((View.OnClickListener)clickListeners.get(0));
      this.textView2.setOnClickListener((View.OnClickListener)clickListeners.get(1));
      this.textView3.setOnClickListener((View.OnClickListener)clickListeners.get(2));
      return;
    case 4:
      this.textView1.setOnClickListener((View.OnClickListener)clickListeners.get(0));
      this.textView2.setOnClickListener((View.OnClickListener)clickListeners.get(1));
      this.textView3.setOnClickListener((View.OnClickListener)clickListeners.get(2));
      this.textView4.setOnClickListener((View.OnClickListener)clickListeners.get(3));
      return;
    case 5:
      this.textView1.setOnClickListener((View.OnClickListener)clickListeners.get(0));
      this.textView2.setOnClickListener((View.OnClickListener)clickListeners.get(1));
      this.textView3.setOnClickListener((View.OnClickListener)clickListeners.get(2));
      this.textView4.setOnClickListener((View.OnClickListener)clickListeners.get(3));
      this.textView5.setOnClickListener((View.OnClickListener)clickListeners.get(4));
      return;
    case 6:
    }
    this.textView1.setOnClickListener((View.OnClickListener)clickListeners.get(0));
    this.textView2.setOnClickListener((View.OnClickListener)clickListeners.get(1));
    this.textView3.setOnClickListener((View.OnClickListener)clickListeners.get(2));
    this.textView4.setOnClickListener((View.OnClickListener)clickListeners.get(3));
    this.textView5.setOnClickListener((View.OnClickListener)clickListeners.get(4));
    this.textView6.setOnClickListener((View.OnClickListener)clickListeners.get(5));
  }

  /**
   * Writes element k to row k+1 and records the list size as itemCount. For an empty list, or one
   * with more than six entries, no text is written, but itemCount still takes the size, so show
   * then reveals only the title. Elements are cast to CharSequence, so Strings work and other
   * types throw.
   */
  public void setTexts(List textList)
  {
    this.itemCount = textList.size();
    switch (this.itemCount)
    {
    default:
      return;
    case 1:
      this.textView1.setText((CharSequence)textList.get(0));
      return;
    case 2:
      this.textView1.setText((CharSequence)textList.get(0));
      this.textView2.setText((CharSequence)textList.get(1));
      return;
    case 3:
      this.textView1.setText((CharSequence)textList.get(0));
      this.textView2.setText((CharSequence)textList.get(1));
      this.textView3.setText((CharSequence)textList.get(2));
      return;
    case 4:
      this.textView1.setText((CharSequence)textList.get(0));
      this.textView2.setText((CharSequence)textList.get(1));
      this.textView3.setText((CharSequence)textList.get(2));
      this.textView4.setText((CharSequence)textList.get(3));
      return;
    case 5:
      this.textView1.setText((CharSequence)textList.get(0));
      this.textView2.setText((CharSequence)textList.get(1));
      this.textView3.setText((CharSequence)textList.get(2));
      this.textView4.setText((CharSequence)textList.get(3));
      this.textView5.setText((CharSequence)textList.get(4));
      return;
    case 6:
    }
    this.textView1.setText((CharSequence)textList.get(0));
    this.textView2.setText((CharSequence)textList.get(1));
    this.textView3.setText((CharSequence)textList.get(2));
    this.textView4.setText((CharSequence)textList.get(3));
    this.textView5.setText((CharSequence)textList.get(4));
    this.textView6.setText((CharSequence)textList.get(5));
  }

  public void setTitle(String title)
  {
    this.titleView.setText(title);
  }

  public void show()
  {
    // Showing reveals the title and the first itemCount items.
    setItemsVisibility(View.VISIBLE);
    this.dialog.show();
  }
}
