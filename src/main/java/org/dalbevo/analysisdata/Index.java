/*
 * Adapts one index symbol to MarketDataFunction. function() requests the symbol's adjusted price
 * series with alerts enabled, and AnalysisDataValuation adds that series and a trend fit to the
 * list. IndicesController builds one Index for each symbol of type Index.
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

public class Index implements MarketDataFunction, Serializable {

    private static final long serialVersionUID = 1455103921145321441L;
    private MarketSymbol symbol;

    /**
     * Leaves symbol null, and every other method dereferences it, so only the one-argument
     * constructor gives a usable instance.
     */
    public Index(){
        
    }

    public Index(MarketSymbol index){
        symbol = index;
    }

    public String getName(){
        return symbol.getStockName();
    }

    @Override
    public void function(List<AnalysisGraphData> data, Database db){
        // Only the name and the alert flag are set on this new tag.
        DatabaseTag databaseTag = new DatabaseTag();
        databaseTag.setFinancialName(DatabaseDefinitions.DatabaseName.PriceAdjusted.name());
        databaseTag.setCanSetAlerts(true);

        AnalysisDataValuation.getData(data, db, symbol, databaseTag);
    }

    @Override
    public void setCurrency(String currency){
        // Unlike Eco and MyCurrency, this passes the currency on to the wrapped symbol.
        symbol.setCurrency(currency);
    }

    public MarketSymbol getSymbol(){
        return symbol;
    }

}
