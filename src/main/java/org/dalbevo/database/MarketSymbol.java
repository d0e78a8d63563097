/*
 * Holds one row of the Symbols table as five fixed strings, plus a currency that stays null until
 * setCurrency() is called. It is Serializable, so objects that hold it can be written out.
 */
package org.dalbevo.database;

import java.io.Serializable;

/**
 * A symbol as stored in the Symbols table, with the currency a caller sets on it.
 */
public class MarketSymbol implements Serializable {

    private static final long serialVersionUID = 1L;
    private final String symbol;
    private final String exchange;
    private final String name;
    private final String type;
    private final String group;
    private String currency;

    public MarketSymbol(String symbol, String exchange, String name, String type, String group){
        this.symbol = symbol;
        this.exchange = exchange;
        this.name = name;
        this.type = type;
        this.group = group;
    }

    public String getSymbol(){
        return symbol;
    }

    public String getExchange(){
        return exchange;
    }

    public String getStockName(){
        return name;
    }

    /**
     * An exact, case-sensitive match on the type column: "Index" gives true, while "Eco" or a null
     * type gives false.
     */
    public boolean isIndex(){
        return DatabaseDefinitions.SymbolType.Index.toString().equals(type);
    }

    public String getCurrency(){
        return currency;
    }

    public void setCurrency(String currency){
        this.currency = currency;
    }
}
