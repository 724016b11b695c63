package kotlin.text

@SinceKotlin("1.0")
public interface i : h
