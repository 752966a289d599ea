/*
 * Lets a logic object broadcast messages to every Handler registered with it and react to content
 * changes. init registers one ContentObserver for the URIs from getObserverUris and passes changes
 * to onChangeByUri on the main thread. The send methods copy each message to all current handlers
 * under the handlers lock, which addHandler and removeHandler also take.
 */
package com.huawei.rcs.baseline.framework.logic;

import android.content.Context;
import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of every logic object: keeps the Handlers added to it and delivers each message to all of
 * them, and watches the URIs that a subclass names in getObserverUris.
 */
public abstract class BaseLogic implements ILogic
{
    /**
     * Guarded by its own monitor so that adding, removing and sending see a consistent list;
     * addHandler keeps each handler in it at most once.
     */
    private final List<Handler> handlers = new ArrayList<Handler>();

    public void init(Context context)
    {
        Uri[] uris = getObserverUris();
        if (null == uris)
        {
            return;
        }
        ContentObserver observer = new ContentObserver(new Handler(Looper.getMainLooper()))
        {
            @Override
            public void onChange(boolean selfChange, Uri uri)
            {
                onChangeByUri(selfChange, uri);
            }
        };
        for (Uri uri : uris)
        {
            // Passing true also reports changes to URIs below each given one; one observer serves
            // all of them.
            context.getContentResolver().registerContentObserver(uri, true, observer);
        }
    }

    public void addHandler(Handler handler)
    {
        synchronized (handlers)
        {
            if (!handlers.contains(handler))
            {
                handlers.add(handler);
            }
        }
    }

    public void removeHandler(Handler handler)
    {
        synchronized (handlers)
        {
            handlers.remove(handler);
        }
    }

    /**
     * The URIs whose changes reach onChangeByUri; none by default.
     */
    protected Uri[] getObserverUris()
    {
        return null;
    }

    protected void onChangeByUri(boolean selfChange, Uri uri)
    {
    }

    protected void sendMessage(int what, Object obj)
    {
        sendMessageDelayed(what, obj, 0);
    }

    protected void sendEmptyMessage(int what)
    {
        sendMessageDelayed(what, null, 0);
    }

    protected void sendEmptyMessageDelayed(int what, long delayMillis)
    {
        sendMessageDelayed(what, null, delayMillis);
    }

    protected void sendMessageDelayed(int what, Object obj, long delayMillis)
    {
        synchronized (handlers)
        {
            for (Handler handler : handlers)
            {
                // Each handler gets its own Message from obtain, since one Message cannot sit in
                // two queues; a delay of 0 queues it at once.
                handler.sendMessageDelayed(Message.obtain(handler, what, obj), delayMillis);
            }
        }
    }
}
