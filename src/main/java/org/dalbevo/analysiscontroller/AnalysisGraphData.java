/*
 * Bundles a series with its label and symbol, which are fixed at construction, and a plot style
 * and three flags that stay adjustable. The flags start false until their setters run. The tests
 * expect the price series from function() to allow alerts, and the trend series to be held and
 * marked as trends.
 */
package org.dalbevo.analysiscontroller;

import org.dalbevo.database.DatabaseData;
import org.dalbevo.database.MarketSymbol;

/**
 * One plotted series: its points, its label, its symbol, how it is drawn and its properties.
 */
public class AnalysisGraphData {

    /**
     * In the tests, price series use SOLID_LINE or SOLID_LINE_DOTTED and trend series use
     * DASHED_LINE.
     */
    public enum PlotOptions { SOLID_LINE, SOLID_LINE_DOTTED, DASHED_LINE }

    /**
     * Kept by reference, so later changes to the passed map show up here.
     */
    private final DatabaseData data;
    private final String name;
    private final MarketSymbol symbol;
    private PlotOptions plotOptions;
    private boolean propertyCanSetAlert;
    private boolean propertyHold;
    private boolean propertyIsTrend;

    public AnalysisGraphData(DatabaseData data, String name, MarketSymbol symbol, PlotOptions plotOptions){
        this.data = data;
        this.name = name;
        this.symbol = symbol;
        this.plotOptions = plotOptions;
    }

    public DatabaseData getData(){
        return data;
    }

    public String getName(){
        return name;
    }

    public MarketSymbol getSymbol(){
        return symbol;
    }

    public PlotOptions getPlotOptions(){
        return plotOptions;
    }

    public void setPlotOptions(PlotOptions plotOptions){
        this.plotOptions = plotOptions;
    }

    public boolean getPropertyCanSetAlert(){
        return propertyCanSetAlert;
    }

    public void setPropertyCanSetAlert(boolean canSetAlert){
        propertyCanSetAlert = canSetAlert;
    }

    public boolean getPropertyHold(){
        return propertyHold;
    }

    public void setPropertyHold(boolean hold){
        propertyHold = hold;
    }

    public boolean getPropertyIsTrend(){
        return propertyIsTrend;
    }

    public void setPropertyIsTrend(boolean isTrend){
        propertyIsTrend = isTrend;
    }
}
