/*
 * Opens a JDBC connection per query to the URL in the general settings, runs the bundled schema
 * script on it, and closes it when the query ends. executeQuery() maps a five-column symbol SELECT
 * to MarketSymbol objects. getData() looks up the field's table and column in DatabaseDefinitions
 * and reads one symbol's date-ordered series.
 */
package org.dalbevo.database;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import org.openide.util.NbPreferences;
import org.dalbevo.databaselocal.DatabaseTag;
import org.dalbevo.optionspanel.GeneralSettingsPanel;

/**
 * The market database at the JDBC URL of the general settings (key databaseUrl). Creating it only
 * prepares; each query connects, creates the shipped schema's missing tables, and disconnects.
 */
public class Database {

    /**
     * Used when no databaseUrl preference is set; in H2, ~ is the user's home directory.
     */
    public static final String DEFAULT_URL = "jdbc:h2:~/marketdata";
    /**
     * Read once at class initialization; an IOException there becomes an UncheckedIOException and
     * the class fails to initialize.
     */
    private static final String SCHEMA = readSchema();

    private static String readSchema(){
        try(InputStream in = Database.class.getResourceAsStream("/schema.sql")){
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        } catch(IOException e){
            throw new UncheckedIOException(e);
        }
    }

    private Connection connect() throws SQLException {
        // Read on every connect, so a changed setting applies to the next query of an existing
        // Database.
        String url = NbPreferences.forModule(GeneralSettingsPanel.class).get("databaseUrl", DEFAULT_URL);
        Connection connection = DriverManager.getConnection(url);
        try(Statement st = connection.createStatement()){
            // Each non-blank piece between semicolons runs as one statement, so the blank piece
            // after a final semicolon is skipped.
            for(String sql : SCHEMA.split(";")){
                if(!sql.isBlank()){
                    st.execute(sql);
                }
            }
        } catch(SQLException e){
            // Closes the connection before rethrowing, so a failed schema step leaves none open,
            // and adds the URL to the message.
            connection.close();
            throw new SQLException("Cannot create the schema of " + url, e);
        }
        return connection;
    }

    /**
     * Runs a SELECT of symbol, exchange, name, type and group, and gives one symbol per row.
     */
    public List<MarketSymbol> executeQuery(String sql) throws SQLException {
        List<MarketSymbol> symbols = new ArrayList<>();
        try(Connection connection = connect(); Statement st = connection.createStatement(); ResultSet rs = st.executeQuery(sql)){
            while(rs.next()){
                // Columns are read by position, so the SELECT must list symbol, exchange, name,
                // type and group in that order.
                symbols.add(new MarketSymbol(rs.getString(1), rs.getString(2), rs.getString(3), rs.getString(4), rs.getString(5)));
            }
        }
        return symbols;
    }

    /**
     * The field's date-ordered series for the symbol; empty where it has none.
     */
    public DatabaseData getData(MarketSymbol symbol, DatabaseDefinitions.DatabaseName name){
        // For PriceAdjusted this gives SELECT PriceDate, PriceAdjusted FROM Prices ..., because
        // its multiplier is 1 and adds no factor.
        DatabaseTag tag = new DatabaseDefinitions().getTag(name);
        String sql = "SELECT PriceDate, " + tag.getDatabaseNameWithMultiplier() + " FROM " + tag.DatabaseTable
                + " WHERE Symbol = ? AND Exchange = ? ORDER BY PriceDate";
        DatabaseData data = new DatabaseData();
        try(Connection connection = connect(); PreparedStatement st = connection.prepareStatement(sql)){
            st.setString(1, symbol.getSymbol());
            st.setString(2, symbol.getExchange());
            try(ResultSet rs = st.executeQuery()){
                while(rs.next()){
                    // The map is keyed by date, so a second row with the same PriceDate replaces
                    // the first.
                    data.put(rs.getObject(1, LocalDate.class), rs.getDouble(2));
                }
            }
        } catch(SQLException e){
            // Failures leave as an unchecked exception naming the field and symbol, with the
            // SQLException as its cause.
            throw new IllegalStateException("Cannot read " + name + " of " + symbol.getSymbol(), e);
        }
        return data;
    }
}
