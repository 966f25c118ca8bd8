/*
 * Declares one no-argument execute action for a task to run.
 */
package cn.welravia.sqxxh.bo;

/**
 * 任务执行者
 * 
 */
public interface TaskExecutor {
	public void execute();
}
