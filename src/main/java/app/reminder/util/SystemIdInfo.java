/*
 * Immutable value holding a work spec id, a generation and a system id; all three fields take part
 * in equality, hashing and the printed form.
 */
package app.reminder.util;

import checks.Checks;

public final class SystemIdInfo
{
	public final String workSpecId;
	public final int generation;
	public final int systemId;

	public SystemIdInfo(String workSpecId, int generation, int systemId)
	{
		Checks.checkNotNull("workSpecId", workSpecId);
		this.workSpecId = workSpecId;
		this.generation = generation;
		this.systemId = systemId;
	}

	/**
	 * Equal only to another SystemIdInfo whose three fields all match.
	 */
	@Override
	public final boolean equals(Object obj)
	{
		if (this == obj) return true;
		if (!(obj instanceof SystemIdInfo)) return false;

		SystemIdInfo other = (SystemIdInfo) obj;
		if (!Checks.areEqual(this.workSpecId, other.workSpecId)) return false;
		if (this.generation != other.generation) return false;
		return this.systemId == other.systemId;
	}

	/**
	 * Combines the fields with multiplier 31, so an id hash h with generation 2 and system id 5
	 * gives (h*31+2)*31+5, wrapping on overflow.
	 */
	@Override
	public final int hashCode()
	{
		return (((this.workSpecId.hashCode() * 31) + this.generation) * 31) + this.systemId;
	}

	@Override
	public final String toString()
	{
		StringBuilder sb = new StringBuilder("SystemIdInfo(workSpecId=");
		sb.append(this.workSpecId);
		sb.append(", generation=");
		sb.append(this.generation);
		sb.append(", systemId=");
		sb.append(this.systemId);
		sb.append(")");
		return sb.toString();
	}
}
