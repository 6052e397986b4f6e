// Stand-in for the host framework's dialog factory.
package com.weltetia.common.ui;

import android.content.Context;

public class JDDialogFactory {
    private static final JDDialogFactory INSTANCE = new JDDialogFactory();

    public static JDDialogFactory getInstance() {
        return INSTANCE;
    }

    /**
     * A dialog with the message and a left and a right button.
     */
    public JDDialog createJdDialogWithStyle2(Context context, String message, String leftText, String rightText) {
        return new JDDialog(context, message, leftText, rightText);
    }
}
