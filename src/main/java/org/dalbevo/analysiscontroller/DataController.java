package org.dalbevo.analysiscontroller;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.dalbevo.statusbar.NotifyStatusbar;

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

    /**
     * Shows on the status bar why the finished task failed; shows nothing where it succeeded.
     */
    public void reportFailure(Future<?> task, String what){
        try {
            task.get();
        } catch(ExecutionException e){
            NotifyStatusbar.displayText(what + " failed: " + e.getCause().getMessage());
        } catch(InterruptedException e){
            Thread.currentThread().interrupt();
        }
    }
}
