package org.dalbevo.analysiscontroller;

import java.util.List;

import org.dalbevo.database.Database;

/**
 * A plottable function that a controller offers: function() appends its series to the list.
 */
public interface MarketDataFunction {

    String getName();

    void function(List<AnalysisGraphData> data, Database db);

    void setCurrency(String currency);
}
