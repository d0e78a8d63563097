/*
 * Exposes one Currency-type symbol as a chart function. function() has AnalysisDataValuation plot
 * the symbol's adjusted price series, with alerts enabled, followed by its trend fit.
 * CurrencyController creates one MyCurrency per symbol it loads.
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

public class MyCurrency implements MarketDataFunction, Serializable {

    private static final long serialVersionUID = -2069497519573934799L;
    private MarketSymbol symbol;

    public MyCurrency(MarketSymbol currency){
        symbol = currency;
    }

    @Override
    public String getName(){
        return symbol.getStockName();
    }

    @Override
    public void function(List<AnalysisGraphData> data, Database db){
        // A new tag that sets only the financial name and the alert flag; its other fields keep
        // their defaults.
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
