/*
 * Wraps one market symbol as a chart function. function() asks AnalysisDataValuation for the
 * symbol's adjusted price series with alerts enabled, which adds the raw line and its trend fit to
 * the list. EcoController creates one of these for each symbol of type Eco.
 */
package org.dalbevo.analysisdata;

import java.io.Serializable;
import java.util.List;

import org.dalbevo.analysiscontroller.AnalysisGraphData;
import org.dalbevo.analysiscontroller.MarketDataFunction;
import org.dalbevo.database.Database;
import org.dalbevo.database.DatabaseDefinitions;
import org.dalbevo.database.MarketSymbol;
import org.dalbevo.databaselocal.DatabaseTag;

public class Eco implements MarketDataFunction, Serializable {

    private static final long serialVersionUID = 1455103921145321441L;
    private MarketSymbol symbol;

    public Eco(MarketSymbol eco){
        symbol = eco;
    }

    @Override
    public String getName(){
        return symbol.getStockName();
    }

    @Override
    public void function(List<AnalysisGraphData> data, Database db){
        // A fresh tag with only the name and the alert flag set; its other fields keep
        // DatabaseTag's defaults.
        DatabaseTag databaseTag = new DatabaseTag();
        databaseTag.setFinancialName(DatabaseDefinitions.DatabaseName.PriceAdjusted.name());
        databaseTag.setCanSetAlerts(true);
        AnalysisDataValuation.getData(data, db, symbol, databaseTag);
    }

    @Override
    public void setCurrency(String currency){
        
    }

    public MarketSymbol getSymbol(){
        return symbol;
    }
}
