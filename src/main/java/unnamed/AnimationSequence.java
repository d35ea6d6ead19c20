package unnamed;

public class AnimationSequence extends DbRowTypeBase
{
}
