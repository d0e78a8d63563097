package org.dalbevo.analysiscontroller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;

/**
 * Holds the functions a controller offers and tells its listeners when a download has finished.
 */
public class DataController {

    private final List<MarketDataFunction> functions = new ArrayList<>();
    private final PropertyChangeSupport listeners = new PropertyChangeSupport(this);

    public void addFunction(MarketDataFunction function){
        functions.add(function);
    }

    public void removeAllFunctions(){
        functions.clear();
    }

    public List<MarketDataFunction> getFunctions(){
        return functions;
    }

    public void addPropertyChangeListener(PropertyChangeListener listener){
        listeners.addPropertyChangeListener(listener);
    }

    /**
     * Sends the named property to the listeners; old and new value differ so it is never dropped.
     */
    public void fireDownloadFinished(String property){
        listeners.firePropertyChange(property, false, true);
    }
}
