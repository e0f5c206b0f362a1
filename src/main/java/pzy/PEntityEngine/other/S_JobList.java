/*
 * Runs a queue of scripts on one shared entity, stepping only the head of the queue.
 */
package pzy.PEntityEngine.other;

import java.util.LinkedList;

import pzy.PEntityEngine.Entity;
import pzy.PEntityEngine.Script;

/** Runs its jobs one after another and completes after the last. */
public class S_JobList extends Script
{
	LinkedList<Script> jobs = new LinkedList<Script>();

	protected void addJob(Script job)
	{
		jobs.add(job);
		// The entity may still be null here; setEntity passes it on to every queued job later.
		job.setEntity(entity);
	}

	@Override
	public void setEntity(Entity entity)
	{
		super.setEntity(entity);
		for (Script job : jobs)
			job.setEntity(entity);
	}

	@Override
	public void onUpdate()
	{
		if (!jobs.isEmpty())
		{
			jobs.getFirst().onUpdate();
			// A finished job is dropped in the same frame and the next job starts on the following
			// frame.
			if (jobs.getFirst().isCompleted())
				jobs.removeFirst();
		}
		// An empty list completes on its first step.
		if (jobs.isEmpty())
			complete();
	}
}
