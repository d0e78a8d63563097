package org.dalbevo.database;

import org.dalbevo.databaselocal.DatabaseTag;

/**
 * The fields of the market database: where each is stored and how it is described.
 */
public class DatabaseDefinitions {

    public enum DatabaseName {
        Symbol, Exchange, SymbolType, Name, Group, PriceAdjusted;

        public static DatabaseName toEnum(String name){
            return valueOf(name);
        }
    }

    /**
     * toString() is the text stored in the SymbolType column.
     */
    public enum SymbolType { Currency, Eco, Index }

    public DatabaseTag getTag(DatabaseName name){
        switch(name){
            case Symbol: return new DatabaseTag(name.name(), "Symbol", "Symbols", "Symbol", false);
            case Exchange: return new DatabaseTag(name.name(), "Exchange", "Symbols", "Exchange", false);
            case SymbolType: return new DatabaseTag(name.name(), "Symbol Type", "Symbols", "SymbolType", false);
            case Name: return new DatabaseTag(name.name(), "Name", "Symbols", "Name", false);
            case Group: return new DatabaseTag(name.name(), "Group", "Symbols", "SymbolGroup", false);
            default: return new DatabaseTag(name.name(), "Adjusted Price", "Prices", "PriceAdjusted", true);
        }
    }
}
