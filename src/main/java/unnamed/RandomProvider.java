package unnamed;

import java.util.Random;

public abstract class RandomProvider extends RandomSource {
  @Override
  public int nextInt(int bound) {
    return random().nextInt(bound);
  }
  
  public abstract Random random();
}
