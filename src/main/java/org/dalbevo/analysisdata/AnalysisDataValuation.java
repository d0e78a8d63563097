/*
 * Reads one stored series for a symbol, chosen by the tag's financial name, and appends two plot
 * entries to the caller's list: first the series itself, then a polynomial trend fitted to it. The
 * fit order comes from the general settings preferences and defaults to 3 when unset. When the
 * series is empty, a status bar message is shown and the list is left unchanged.
 */
package org.dalbevo.analysisdata;

import java.util.List;
import java.util.prefs.Preferences;

import org.apache.commons.math3.analysis.polynomials.PolynomialFunction;
import org.openide.util.NbPreferences;
import org.dalbevo.analysiscontroller.AnalysisGraphData;
import org.dalbevo.analysisutil.AnalysisUtilMath;
import org.dalbevo.database.Database;
import org.dalbevo.database.DatabaseData;
import org.dalbevo.database.DatabaseDefinitions;
import org.dalbevo.database.MarketSymbol;
import org.dalbevo.databaselocal.DatabaseTag;
import org.dalbevo.optionspanel.GeneralSettingsPanel;
import org.dalbevo.statusbar.NotifyStatusbar;

/**
 * Get the data for valuation of a security
 */
public class AnalysisDataValuation {

    public static void getData(List<AnalysisGraphData> graphData, Database db,MarketSymbol symbol, DatabaseTag tag){
        // The tag's FinancialName string is converted to a DatabaseName constant, which selects
        // the series to read.
        DatabaseDefinitions.DatabaseName tagName = DatabaseDefinitions.DatabaseName.toEnum(tag.FinancialName);
        DatabaseData data = db.getData(symbol, tagName);

        if(data.isEmpty()){
            NotifyStatusbar.displayText("No " + tag.FinancialDescription + " information available.");
            return;
        }

        Preferences pref = NbPreferences.forModule(GeneralSettingsPanel.class);
        // The stored text is trimmed and then parsed, so a non-numeric setting throws
        // NumberFormatException here, before anything is added to the list.
        int otherOrder = Integer.parseInt(pref.get("analysisOrderOtherData", "3").trim());

        AnalysisGraphData forg = new AnalysisGraphData(data, tag.FinancialDescription, symbol, AnalysisGraphData.PlotOptions.SOLID_LINE_DOTTED);
        // CanSetAlerts is a nullable Boolean, and null counts as false; alert-capable series
        // switch from the dotted style to solid.
        if(tag.CanSetAlerts != null && tag.CanSetAlerts){
            forg.setPropertyCanSetAlert(true);
            forg.setPlotOptions(AnalysisGraphData.PlotOptions.SOLID_LINE);
        }
        // Index symbols are drawn solid whatever the alert flag says.
        if(symbol.isIndex()){
            forg.setPlotOptions(AnalysisGraphData.PlotOptions.SOLID_LINE);
        }
        
        graphData.add(forg);

        PolynomialFunction p = AnalysisUtilMath.polyFit(data, otherOrder);
        DatabaseData f = AnalysisUtilMath.evalPoly(data, p, 0);
        AnalysisGraphData ffit = new AnalysisGraphData(f,tag.FinancialDescription, symbol,AnalysisGraphData.PlotOptions.DASHED_LINE);
        // The trend keeps the raw series' description, so the dashed style and the trend property
        // are what set it apart.
        ffit.setPropertyHold(true);
        ffit.setPropertyIsTrend(true);
        graphData.add(ffit);

    }


}
