/*
 * Wraps a client, code and extras as a callback task and forwards connection outcomes to the
 * client's status reporter. deliverSuccess reports SUCCESS and returns true; deliverResult reports
 * whatever status it receives.
 */
package app.service.client;

import android.os.Bundle;

import connection.ConnectionStatus;

import java.util.Objects;

public final class ClientCallback extends CallbackTask
{
	public final ClientBase client;

	public ClientCallback( ClientBase client, int code, Bundle extras )
	{
		super( (ClientBase) client, code, extras );
		Objects.requireNonNull( client );
		this.client = client;
	}

	public final boolean deliverSuccess()
	{
		ClientBase client = this.client;
		ConnectionStatus result = ConnectionStatus.SUCCESS;
		client.statusReporter.report( result );
		return true;
	}

	public final void deliverResult( ConnectionStatus result )
	{
		ClientBase client = this.client;
		client.getClass();
		client.statusReporter.report( result );
		System.currentTimeMillis();
	}
}
