package org.dalbevo.optionspanel;

/**
 * The general settings. Its class is the key of their preferences (NbPreferences.forModule):
 * analysisOrderOtherData, the order of a trend (default "3"), and databaseUrl, the JDBC URL of
 * the market database.
 */
public class GeneralSettingsPanel {

}
