package app.lottery;

/**
 * @param <Result> 任务结果
 */
public interface Callback<Result> {
}
