/*
 * Turns bind and unbind events for one client connection into messages on the client's handler. On
 * connect it stores a broker for the binder in the client under brokerLock, then posts message 7
 * carrying the connection id, -1 and a ClientCallback. On disconnect it clears the broker under
 * the same lock and posts message 6 carrying the connection id and 1.
 */
package app.service.client;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Message;

import java.util.Objects;

public final class ClientServiceConnection implements ServiceConnection
{
	public final ClientBase client;
	public final int connectionId;

	public ClientServiceConnection( ClientBase client, int connectionId )
	{
		Objects.requireNonNull( client );
		this.client = client;
		this.connectionId = connectionId;
	}

	public final void onServiceConnected( ComponentName name, IBinder service )
	{
		ClientBase client = this.client;
		// A null binder counts as a failed bind; the method returns before any broker is stored or
		// any message is posted.
		if (service == null){
			client.onBindingFailed();
			return;
		}else
		{
			// Both connect and disconnect write client.broker only while holding brokerLock, so
			// their writes cannot interleave.
			synchronized( client.brokerLock )
			{
				// queryLocalInterface yields an object only for a binder in this process, and that
				// object is used directly only if it is already a BrokerProxy.
				IInterface brokerInterface = service.queryLocalInterface( "com.google.android.gms.common.internal.IGmsServiceBroker" );
				if( brokerInterface != null && brokerInterface instanceof BrokerProxy )
				{
					BrokerProxy remoteBroker = (BrokerProxy) brokerInterface;
					client.broker = remoteBroker;
				}
				else
				{
					// The binder lives in another process, so it is wrapped in a proxy
					BrokerProxy remoteBroker = new BrokerProxy( service );
					client.broker = remoteBroker;
				}
			}
		}
		ClientBase connectedClient = this.client;
		int connectionId = this.connectionId;
		Bundle extras = null;
		connectedClient.getClass();
		ClientCallback callback = new ClientCallback( connectedClient, 0, extras );
		Handler handler = connectedClient.handler;
		int messageId = 7;
		int argument1 = connectionId;
		int argument2 = -1;
		// Building the message from the client's handler means the callback is processed on that
		// handler's thread, not inside this binder callback.
		Message message = handler.obtainMessage( messageId, argument1, argument2, callback );
		handler.sendMessage( message );
	}

	public final void onServiceDisconnected( ComponentName name )
	{
		ClientBase client = this.client;
		synchronized( client.brokerLock )
		{
			// The broker is cleared before message 6 is posted, so when the handler sees that
			// message the broker is already null.
			client.broker = null;
		}
		ClientBase disconnectedClient = this.client;
		int messageId = 6;
		int argument1 = this.connectionId;
		int argument2 = 1;
		Handler handler = disconnectedClient.handler;
		Message message = handler.obtainMessage( messageId, argument1, argument2 );
		handler.sendMessage( message );
	}
}
