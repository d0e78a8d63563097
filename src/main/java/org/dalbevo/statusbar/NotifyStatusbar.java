package org.dalbevo.statusbar;

import org.openide.awt.StatusDisplayer;

/**
 * Shows messages on the status bar.
 */
public class NotifyStatusbar {

    public static void displayText(String text){
        StatusDisplayer.getDefault().setStatusText(text);
    }
}
