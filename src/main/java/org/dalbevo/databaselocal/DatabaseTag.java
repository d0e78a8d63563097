package org.dalbevo.databaselocal;

import org.dalbevo.database.DatabaseDefinitions;

/**
 * Describes one field of the market database: its name, description, table and column.
 */
public class DatabaseTag {

    public String FinancialName;
    public String FinancialDescription;
    public Boolean CanSetAlerts;
    public String DatabaseTable;
    private String databaseName;
    private double multiplier = 1;

    /**
     * A bare tag; setFinancialName() gives it a name and that field's description.
     */
    public DatabaseTag(){

    }

    public DatabaseTag(String financialName, String description, String table, String column, Boolean canSetAlerts){
        FinancialName = financialName;
        FinancialDescription = description;
        DatabaseTable = table;
        databaseName = column;
        CanSetAlerts = canSetAlerts;
    }

    public String getDatabaseName(){
        return databaseName;
    }

    public String getDatabaseNameWithMultiplier(){
        return multiplier == 1 ? databaseName : databaseName + "*" + multiplier;
    }

    /**
     * Sets the name and takes the description of the known field of that name, else the name.
     */
    public void setFinancialName(String name){
        FinancialName = name;
        FinancialDescription = name;
        for(DatabaseDefinitions.DatabaseName field : DatabaseDefinitions.DatabaseName.values()){
            if(field.name().equals(name)){
                FinancialDescription = new DatabaseDefinitions().getTag(field).FinancialDescription;
            }
        }
    }

    public void setCanSetAlerts(Boolean canSetAlerts){
        CanSetAlerts = canSetAlerts;
    }
}
