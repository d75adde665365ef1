/*
 * Callback contracts for the app's dialogs, grouped as nested interfaces. Every interface has
 * onPositiveListener, which carries the values picked in the dialog, and all but
 * DialogSingleListener also have onNegativeListener for dismissal.
 */
package com.talvalix.helper.util.inter;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TimePicker;

public interface DialogListener {

    interface DialogInterfaceListener{
        public void onPositiveListener();
        public void onNegativeListener();
    }

    /**
     * Implementers must supply both positive overloads, one without arguments and one taking the
     * chosen payment method as an int.
     */
    interface DialogPaymentListener{
        public void onPositiveListener();

        public void onPositiveListener(int method);

        public void onNegativeListener();
    }

    /**
     * Adds a neutral callback, so implementers handle three buttons rather than two.
     */
    interface DialogJSInterfaceListener{
        public void onPositiveListener();
        public void onNeutralListener();
        public void onNegativeListener();
    }

    /**
     * The confirm callback receives the text typed into the dialog.
     */
    interface DialogJSInputInterfaceListener{
        public void onPositiveListener(String inputValue);
        public void onNegativeListener();
    }

    interface DialogSingleListener{
        public void onPositiveListener();
    }

    interface DialogDateListener{
        /**
         * The selected year is passed next to the picker itself.
         */
        public void onPositiveListener(DatePicker datePicker, int yearSelected);
        public void onNegativeListener();
    }

    interface DialogTimeListener{
        public void onPositiveListener(TimePicker timePicker);
        public void onNegativeListener();
    }

    interface DialogRoleTimeListener{
        /**
         * The extra View lets the listener update the element that opened the dialog.
         */
        public void onPositiveListener(TimePicker timePickerStartTime, View viewHandle);
        public void onNegativeListener();
    }

    interface DialogDateTimeListener{
        public void onPositiveListener(DatePicker datePicker, TimePicker timePicker);
        public void onNegativeListener();
    }

    interface DialogNumberListener{
        public void onPositiveListener(int number);
        public void onNegativeListener();
    }

    interface DialogMenseRemindListener{
        /**
         * The three cycle lengths arrive as separate ints, in this order.
         */
        public void onPositiveListener(int menseLength,int avarageLength,int durationCycle);
        public void onNegativeListener();
    }

    interface DialogRulerListener{
        public void onPositiveListener(double weight);
        public void onNegativeListener();
    }
}
