/*
 * Serves as an equality and hash key for a service target given either as a ComponentName or as a
 * package name paired with the fixed Play services package and a flag. equals compares the flag,
 * both package strings and the component with GoogleSignInUtils.equal. hashCode hashes the same
 * fields plus a fixed integer, so equal keys hash alike. toString prefers the package name and
 * otherwise prints the component's flattened form.
 */
package app.service.client;

import android.content.ComponentName;

import java.util.Arrays;

public final class ComponentKey
{
	public final boolean isTrusted;
	public final String packageName;
	public final String gmsPackage;
	public final ComponentName componentName;

	/**
	 * This form leaves both package fields null and the flag false, so it can only equal another
	 * key built from an equal ComponentName.
	 */
	public ComponentKey( ComponentName componentName )
	{
		this.isTrusted = false;
		this.packageName = null;
		this.gmsPackage = null;
		GoogleSignInUtils.checkNotNull( componentName );
		this.componentName = componentName;
	}

	public final boolean equals( Object other )
	{
		boolean result;
		boolean privacy;
		if( this == other )
		{
			result = true;
		}
		else
		{
			if( !( other instanceof ComponentKey ) )
			{
				result = false;
			}
			else
			{
				ComponentKey key = (ComponentKey) other;
				privacy = this.isTrusted;
				if( privacy == key.isTrusted )
				{
					String other1 = key.packageName;
					String self1 = this.packageName;
					result = GoogleSignInUtils.equal( self1, other1 );
					if( result )
					{
						other1 = this.gmsPackage;
						String other2 = key.gmsPackage;
						result = GoogleSignInUtils.equal( other1, other2 );
						if( result )
						{
							ComponentName other3 = this.componentName;
							ComponentName other4 = key.componentName;
							result = GoogleSignInUtils.equal( other3, other4 );
						}
						else
						{
							result = false;
						}
					}
					else
					{
						result = false;
					}
				}
				else
				{
					result = false;
				}
			}
		}
		return result;
	}

	public final int hashCode()
	{
		Object[] elements = new Object[5];
		String s1 = this.packageName;
		elements[0] = s1;
		String s2 = this.gmsPackage;
		elements[1] = s2;
		ComponentName cn = this.componentName;
		elements[2] = cn;
		// The constant is the same for every key, so it shifts hash values but never tells keys
		// apart.
		Integer privacy = 4225;
		elements[3] = privacy;
		Boolean trusted = this.isTrusted;
		elements[4] = trusted;
		int result = Arrays.hashCode( elements );
		return result;
	}

	public final String toString()
	{
		String s = this.packageName;
		// Keys from the ComponentName constructor have no package name, so they print as the
		// flattened component in package/class form.
		if( s == null )
		{
			ComponentName cn = this.componentName;
			GoogleSignInUtils.checkNotNull( cn );
			s = cn.flattenToString();
		}
		return s;
	}

	/**
	 * The package passes through checkNotEmpty before it is stored, the second package is always
	 * the fixed Play services name, and componentName stays null.
	 */
	public ComponentKey( String pkg, boolean privacy )
	{
		GoogleSignInUtils.checkNotEmpty( pkg );
		this.packageName = pkg;
		GoogleSignInUtils.checkNotEmpty( "com.google.android.gms" );
		this.gmsPackage = "com.google.android.gms";
		this.componentName = null;
		this.isTrusted = privacy;
	}
}
