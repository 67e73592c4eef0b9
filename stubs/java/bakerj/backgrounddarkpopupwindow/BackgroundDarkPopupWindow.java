// Stand-in for BackgroundDarkPopupWindow: written from this app's calls. A PopupWindow that, while
// it shows, lays a layer of the dark colour over the screen behind it: the whole window, or from
// below the view given to darkBelow down to above the view given to darkAbove.
package bakerj.backgrounddarkpopupwindow;

import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

public class BackgroundDarkPopupWindow extends PopupWindow {
    private int darkColor = Color.parseColor("#a0000000");
    private int darkStyle = -1;
    private View belowView;
    private View aboveView;
    private PopupWindow darkWindow;

    public BackgroundDarkPopupWindow(View contentView, int width, int height) {
        super(contentView, width, height);
    }

    public void setDarkColor(int darkColor) {
        this.darkColor = darkColor;
    }

    /** Animation style of the dark layer (-1: the platform's default). */
    public void setDarkStyle(int darkStyle) {
        this.darkStyle = darkStyle;
    }

    public void resetDarkPosition() {
        belowView = null;
        aboveView = null;
    }

    public void darkFillScreen() {
        resetDarkPosition();
    }

    public void darkBelow(View view) {
        belowView = view;
    }

    public void darkAbove(View view) {
        aboveView = view;
    }

    @Override
    public void showAsDropDown(View anchor, int xoff, int yoff, int gravity) {
        showDark(anchor);
        super.showAsDropDown(anchor, xoff, yoff, gravity);
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        showDark(parent);
        super.showAtLocation(parent, gravity, x, y);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (darkWindow != null) {
            darkWindow.dismiss();
            darkWindow = null;
        }
    }

    private void showDark(View anchor) {
        View root = anchor.getRootView();
        Rect area = new Rect();
        root.getGlobalVisibleRect(area);
        int[] at = new int[2];
        if (belowView != null) {
            belowView.getLocationInWindow(at);
            area.top = at[1] + belowView.getHeight();
        }
        if (aboveView != null) {
            aboveView.getLocationInWindow(at);
            area.bottom = at[1];
        }
        if (darkWindow != null) {
            darkWindow.dismiss();
        }
        View dark = new View(anchor.getContext());
        dark.setBackgroundColor(darkColor);
        darkWindow = new PopupWindow(dark, area.width(), Math.max(area.height(), 0));
        darkWindow.setTouchable(false);
        darkWindow.setFocusable(false);
        darkWindow.setClippingEnabled(false);
        darkWindow.setAnimationStyle(darkStyle);
        darkWindow.showAtLocation(anchor, Gravity.LEFT | Gravity.TOP, area.left, area.top);
    }
}
